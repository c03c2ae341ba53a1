/*
 * Holds an encrypted key response payload: two required secret strings and two optional public key
 * strings, mapped to snake_case JSON names.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EncryptedKeyResponseData(
    @Json(name = "signing_secret")
    val signingSecret: String,
    @Json(name = "signing_public_key")
    val signingPublic: String?,
    @Json(name = "encryption_secret")
    val encryptionSecret: String,
    @Json(name = "encryption_public_key")
    val encryptionPublic: String?
)
