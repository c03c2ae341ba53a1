/*
 * Carries up to eight profile fields for an update request, each nullable so any subset can be
 * present; the @Json names map each property to its snake_case JSON key.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UpdateProfileRequest(
        @Json(name = "name") val name: NameRequest?,
        @Json(name = "local_name") val localName: NameRequest?,
        @Json(name = "dob") val dob: DOBRequest?,
        @Json(name = "address") val address: LocationRequest?,
        @Json(name = "phones") val phones: List<PhoneNumberRequest>?,
        @Json(name = "emails") val emails: List<EmailRequest>?,
        @Json(name = "nationality") val nationality: NationalityRequest?,
        @Json(name = "giid") val giid: GIIDRequest?
)
