/*
 * Holds an offer payload in a non-null data field, extending BaseResponse.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetOfferResponse(
    val data: GetOfferResponseData
) : BaseResponse()
