/*
 * Carries eight optional strings, each bound by @Json to a snake_case JSON key. It is a plain
 * class rather than a data class, so instances compare by identity.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class StartReferralRequest(
    @Json(name = "credify_id") val credifyId: String?,
    @Json(name = "organization_id") val organizationId: String?,
    @Json(name = "phone_number") val phoneNumber: String?,
    @Json(name = "country_code") val countryCode: String?,
    @Json(name = "offer_code") val offerCode: String?,
    @Json(name = "client_id") val clientId: String?,
    @Json(name = "local_id") val localId: String?,
    @Json(name = "package_code") val packageCode: String?)
