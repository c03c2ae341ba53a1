/*
 * Describes a campaign shown with a history offer; only description may be null, and the class is
 * Serializable.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class HistoryOfferCampaignEntity(
  @Json(name = "name") val name: String,
  @Json(name = "description") val description: String?,
  @Json(name = "levels") val levels: List<String>,
  @Json(name = "thumbnail_url") val thumbnailUrl: String
) : Serializable
