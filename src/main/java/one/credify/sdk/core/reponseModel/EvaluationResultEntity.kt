/*
 * Holds a rank and the used and requested scope lists, all three required when Moshi reads it.
 */
package one.credify.sdk.core.reponseModel

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EvaluationResultEntity(

  @Json(name = "rank")
  val rank: Int,

  @Json(name = "used_scopes")
  val usedScopes: List<String>,

  @Json(name = "requested_scopes")
  val requestedScopes: List<String>
)
