/*
 * Holds three nullable strings mapped to snake_case JSON keys; each one defaults to an empty
 * string when it is left out at construction.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AccountRecoveryPhoneConfirmationRequest(
  @Json(name = "phone_number") val phoneNumber: String? = "",
  @Json(name = "country_code") val countryCode: String? = "",
  @Json(name = "verification_code") val verificationCode: String? = ""
)
