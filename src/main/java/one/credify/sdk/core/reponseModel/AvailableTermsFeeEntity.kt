/*
 * Fee part of an available term: a required type string plus an optional rate and an optional
 * fixed fiat amount.
 */
package one.credify.sdk.core.reponseModel

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AvailableTermsFeeEntity(
    @Json(name = "type")
    val type: String,
    @Json(name = "rate")
    val rate: Float?,
    @Json(name = "fixed_value")
    val fixedValue: FiatCurrencyEntity?,
)
