/*
 * Holds an email address and a verified flag that defaults to false; decrypt returns a decrypted
 * copy.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import one.credify.core.extensions.decryptBase64
import one.credify.crypto.Encryption

@JsonClass(generateAdapter = true)
data class EmailEntity(
    @Json(name = "email")
    val email: String,

    @Json(name = "verified")
    val verified: Boolean = false
) {
    /**
     * The receiver is left unchanged, and copy carries verified over as it is.
     */
    fun decrypt(privateKey: Encryption): EmailEntity {
        return copy(email = email.decryptBase64(privateKey))
    }
}
