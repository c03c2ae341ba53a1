/*
 * Holds a profile and a signing public key, serialized under the JSON keys named by @Json.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CreateAccountRequest(
  @Json(name = "profile") val profile: ProfileRequest,
  @Json(name = "signing_public_key") val signingPublicKey: String,
)
