/*
 * Address fields for a location request; each is optional, defaults to null, and maps to a
 * snake_case JSON name.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class LocationRequest(
    @Json(name = "country") val country: String? = null,
    @Json(name = "postal_code") val postalCode: String? = null,
    @Json(name = "province") val province: String? = null,
    @Json(name = "city") val city: String? = null,
    @Json(name = "address_line") val addressLine: String? = null
)
