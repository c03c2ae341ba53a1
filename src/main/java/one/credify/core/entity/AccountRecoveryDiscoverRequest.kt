/*
 * Carries a phone number and country code for account recovery, both nullable and empty strings by
 * default.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AccountRecoveryDiscoverRequest(
    @Json(name = "phone_number") val phoneNumber: String? = "",
    @Json(name = "country_code") val countryCode: String? = "",
)
