/*
 * Holds the single offer that sits under a response's "data" key.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetOfferResponseData(
    @Json(name = "offer")
    val offer: OfferEntity
)
