/*
 * Holds offers with a credify ID; offerList turns missing or null offers into an empty list.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class OfferListResponseData(
    @Json(name = "offers") val offers: List<OfferEntity>?,
    @Json(name = "credify_id") val credifyId: String
) {
    val offerList get() = offers ?: emptyList()
}
