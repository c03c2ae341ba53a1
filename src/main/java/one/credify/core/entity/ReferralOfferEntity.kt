/*
 * Moshi model of a referral offer: id, campaign and code, all required.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReferralOfferEntity(
    @Json(name = "id") val id: String,
    @Json(name = "campaign") val campaign: ReferralOfferCampaignEntity,
    @Json(name = "code") val code: String,
)
