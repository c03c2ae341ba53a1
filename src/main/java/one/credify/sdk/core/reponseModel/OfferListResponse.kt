/*
 * Holds the offer list payload, read from the JSON key data.
 */
package one.credify.sdk.core.reponseModel

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class OfferListResponse(
    val data: OfferListResponseData
) : BaseResponse()
