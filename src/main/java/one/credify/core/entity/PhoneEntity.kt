/*
 * Holds a phone number, a country code and a verified flag read from snake_case JSON keys. decrypt
 * returns a copy whose two text fields are passed through decryptBase64 with the given key.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import one.credify.core.extensions.decryptBase64
import one.credify.crypto.Encryption

@JsonClass(generateAdapter = true)
data class PhoneEntity(
    @Json(name = "phone_number")
    val phoneNumber: String? = null,
    @Json(name = "country_code")
    val countryCode: String? = null,
    @Json(name = "verified")
    val verified: Boolean = false,
) {

    /**
     * Null fields stay null, verified is copied unchanged, and the receiver itself is not
     * modified.
     */
    fun decrypt(privateKey: Encryption): PhoneEntity {
        return PhoneEntity(
            phoneNumber = phoneNumber?.decryptBase64(privateKey),
            countryCode = countryCode?.decryptBase64(privateKey),
            verified = verified
        )
    }
}
