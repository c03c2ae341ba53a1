/*
 * Moshi model of a referral's provider. id and name are required, while description, app URL and
 * logo may be missing or null.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReferralProviderEntity(
    @Json(name = "id") val id: String,
    @Json(name = "name") val name: String,
    @Json(name = "description") val description: String?,
    @Json(name = "app_url") val appUrl: String?,
    @Json(name = "logo_url") val logoUrl: String?,
)
