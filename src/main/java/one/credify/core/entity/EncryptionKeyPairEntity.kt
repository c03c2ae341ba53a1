/*
 * Holds a private and public key string pair, both required, under snake_case JSON names.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EncryptionKeyPairEntity (
    @Json(name = "private_key") val privateKey: String,
    @Json(name = "public_key") val publicKey: String,
)
