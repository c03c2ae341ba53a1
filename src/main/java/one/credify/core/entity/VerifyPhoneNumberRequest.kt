/*
 * Holds the three strings sent to verify a phone number; each may be null and becomes an empty
 * string when omitted.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class VerifyPhoneNumberRequest(
        @Json(name = "phone_number") val phoneNumber: String? = "",
        @Json(name = "country_code") val countryCode: String? = "",
        @Json(name = "verification_code") val verificationCode: String? = ""
)
