/*
 * Holds one offer transaction's detail. Moshi generates its adapter, which maps each property to
 * its annotated JSON key.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OfferTransactionDetailEntity(
    @Json(name = "id") val id: String,
    @Json(name = "code") val code: String,
    @Json(name = "campaign") val campaign: OfferCampaignEntity
)
