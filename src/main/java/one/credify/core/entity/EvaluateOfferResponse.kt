/*
 * Adds a non-null data payload to whatever BaseResponse declares.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EvaluateOfferResponse(
    val data: EvaluateOfferResponseData
):BaseResponse()
