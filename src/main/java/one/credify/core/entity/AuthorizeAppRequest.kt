/*
 * Carries a login challenge, an approval token, an optional list of persisted scopes and a
 * two-level values map, each mapped to a snake_case JSON name.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AuthorizeAppRequest(
  @Json(name = "login_challenge") val loginChallenge: String,
  @Json(name = "persisted_scopes") val persistedScopes: List<String>?,
  @Json(name = "values") val values: Map<String, Map<String, Any>>,
  @Json(name = "approval_token") val approvalToken: String
)
