/*
 * Holds an encrypted date-of-birth string and a verified flag that defaults to false. decrypt
 * returns a copy whose date goes through decryptBase64 with the given key, and verified stays
 * unchanged.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import one.credify.core.extensions.decryptBase64
import one.credify.crypto.Encryption

@JsonClass(generateAdapter = true)
data class DOBEntity(
    @Json(name = "date") val date: String,
    @Json(name = "verified") val verified: Boolean = false,
) {
    fun decrypt(privateKey: Encryption): DOBEntity {
        return copy(
            date = date.decryptBase64(privateKey)
        )
    }
}
