/*
 * Pairs an amount kept as text with its currency; Moshi requires both JSON keys.
 */
package one.credify.sdk.core.reponseModel

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class FiatCurrencyEntity(
  @Json(name = "value")
  val value: String,

  @Json(name = "currency")
  val currency: String
)
