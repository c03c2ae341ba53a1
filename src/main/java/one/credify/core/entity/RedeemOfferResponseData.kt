/*
 * Holds the parsed redeem-offer reply; Moshi's generated adapter accepts a null redirect_url but
 * requires approval.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RedeemOfferResponseData(
    @Json(name = "redirect_url")
    val redirectUrl: String?,

    @Json(name = "approval")
    val approval: ApprovalEntity
)
