/*
 * Describes a profile payload whose nine parts each map to a JSON key through Moshi; every
 * constructor parameter is nullable but has no default, so each one must be passed.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ProfileRequest(
    @Json(name = "name") val name: NameRequest?,
    @Json(name = "local_name") val localName: NameRequest?,
    @Json(name = "dob") val dob: DOBRequest?,
    @Json(name = "address") val address: LocationRequest?,
    @Json(name = "phones") val phones: List<PhoneNumberRequest>?,
    @Json(name = "emails") val emails: List<EmailRequest>?,
    @Json(name = "nationality") val nationality: NationalityRequest?,
    @Json(name = "giid") val giid: GIIDRequest?,
    @Json(name = "gender") val gender: GenderRequest?
)
