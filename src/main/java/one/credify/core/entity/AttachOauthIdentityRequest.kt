/*
 * Request body naming an identity source plus optional OAuth codes, tokens and a nonce, with the
 * token fields mapped to snake_case JSON keys.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import one.credify.core.model.IdentitySource

@JsonClass(generateAdapter = true)
class AttachOauthIdentityRequest(
  var source: IdentitySource,
  @Json(name = "authorization_code")
  var authorizationCode: String?,
  @Json(name = "refresh_token")
  var refreshToken: String?,
  @Json(name = "access_token")
  var accessToken: String?,
  @Json(name = "id_token")
  var idToken: String?,
  var nonce: String?
)
