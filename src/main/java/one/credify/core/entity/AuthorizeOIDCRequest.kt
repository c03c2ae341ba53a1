/*
 * Data holder whose @Json names map each property to a snake_case JSON key; approvalToken alone is
 * non-nullable.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AuthorizeOIDCRequest(
  @Json(name = "persisted_scopes")
  val persistedScopes: List<String>?,
  @Json(name = "values")
  val values: Map<String, Map<String, Any>>?,
  @Json(name = "approval_token")
  val approvalToken: String,
  @Json(name = "client_id")
  val clientId: String?
)
