/*
 * Request body that Moshi serializes with snake_case keys: optional custom scope names, plus
 * standard and passive claim values as nullable maps of maps.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetMyOfferRequest(

  @Json(name = "custom_scope_names")
  val customScopeNames: List<String>?,

  @Json(name = "standard_claim_values")
  val standardClaimValues: Map<String, Map<String, Any>>?,

  @Json(name = "passive_claim_values")
  val passiveClaimValues: Map<String, Map<String, Any>>?
)
