/*
 * A price amount with its currency code, both required when parsed.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PriceEntity(
  @Json(name = "value") val value: Double,
  @Json(name = "currency") val currency: String,
)
