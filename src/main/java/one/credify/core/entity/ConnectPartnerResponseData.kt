/*
 * Partner connection result holding a provider string and claims nested under two string keys.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConnectPartnerResponseData (
  @Json(name = "provider")
  val provider: String,
  @Json(name = "claims")
  val claims: Map<String, Map<String, Any>>
)
