/*
 * Redeem-offer response carrying its data, extending BaseResponse, with a generated adapter.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RedeemOfferResponse(
    val data: RedeemOfferResponseData,
) : BaseResponse()
