/*
 * Holds a price as a Double amount with a currency string, both required in JSON.
 */
package one.credify.sdk.core.reponseModel

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class PriceEntity(
        @Json(name = "value") val value: Double,
        @Json(name = "currency") val currency: String
)
