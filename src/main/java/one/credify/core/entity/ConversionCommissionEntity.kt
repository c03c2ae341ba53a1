/*
 * An amount and its currency, both kept as strings under matching JSON names.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConversionCommissionEntity(
    @Json(name = "value") val value: String,
    @Json(name = "currency") val currency: String
)
