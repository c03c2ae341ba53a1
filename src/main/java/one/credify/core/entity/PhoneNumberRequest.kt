/*
 * Request body carrying a phone number and country code, each defaulting to an empty string.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PhoneNumberRequest(
  @Json(name = "phone_number")
  val phoneNumber: String? = "",
  @Json(name = "country_code")
  val countryCode: String? = "",
)
