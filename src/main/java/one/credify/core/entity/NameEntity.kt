/*
 * Holds a person's name fields with a verified flag, and builds a decrypted copy of them;
 * NameEntityJsonAdapter maps the snake_case JSON keys to these properties.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import one.credify.core.extensions.decryptBase64
import one.credify.crypto.Encryption

@JsonClass(generateAdapter = true)
data class NameEntity(
        @Json(name = "first_name")
        val firstName: String?,
        @Json(name = "last_name")
        val lastName: String?,
        @Json(name = "middle_name")
        val middleName: String? = null,
        @Json(name = "full_name")
        val fullName: String? = null,
        @Json(name = "verified")
        val verified: Boolean = false
) {
    /**
     * Each non-null name string goes through decryptBase64 with the same key, nulls stay null and
     * verified is copied unchanged; a new instance is returned and the receiver is left as it was.
     */
    fun decrypt(privateKey: Encryption): NameEntity {
        val firstName = firstName?.decryptBase64(privateKey)
        val lastName = lastName?.decryptBase64(privateKey)
        val middleName = middleName?.decryptBase64(privateKey)
        val fullName = fullName?.decryptBase64(privateKey)
        return NameEntity(firstName, lastName, middleName, fullName, verified)
    }
}
