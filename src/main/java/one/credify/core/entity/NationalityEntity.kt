/*
 * Holds a nationality, read from the JSON key country, with a verified flag, and builds a
 * decrypted copy.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import one.credify.core.extensions.decryptBase64
import one.credify.crypto.Encryption

@JsonClass(generateAdapter = true)
data class NationalityEntity(
    @Json(name = "country")
    val nationality: String,
    @Json(name = "verified")
    val verified: Boolean = false
) {
    /**
     * nationality is non-null, so decryptBase64 always runs; verified carries over unchanged.
     */
    fun decrypt(privateKey: Encryption): NationalityEntity {
        val country = nationality.decryptBase64(privateKey)
        return NationalityEntity(country, verified)
    }
}
