/*
 * Holds two string values read from the JSON keys "signing_secret" and "encryption_secret".
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class KeyEntity(
  @Json(name = "signing_secret")
  val signingSecret: String,
  @Json(name = "encryption_secret")
  val encryptionSecret: String,
)
