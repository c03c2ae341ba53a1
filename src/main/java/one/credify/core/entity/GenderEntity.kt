/*
 * Holds a gender value and a verified flag that defaults to false; decrypt returns a copy whose
 * value has gone through decryptBase64 with the given key.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import one.credify.core.extensions.decryptBase64
import one.credify.crypto.Encryption

@JsonClass(generateAdapter = true)
data class GenderEntity(
    @Json(name = "value") val value: String,
    @Json(name = "verified") val verified: Boolean = false,
) {
    fun decrypt(privateKey: Encryption) =
        GenderEntity(
            value = value.decryptBase64(privateKey),
            verified = verified,
        )
}
