/*
 * Pairs an offer code with its campaign, and both are required keys when read from JSON.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HistoryOfferEntity(
    @Json(name = "campaign") val campaign: HistoryOfferCampaignEntity,
    @Json(name = "code") val code: String
)
