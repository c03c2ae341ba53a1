/*
 * Request body carrying a signing public key, a source and an access token, each stored under the
 * snake_case JSON key given by @Json.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CreateAccountViaProviderRequest(
  @Json(name = "signing_public_key") val signingPublicKey: String,
  @Json(name = "source") val source: String,
  @Json(name = "access_token") val accessToken: String,
)
