/*
 * Request body pairing a required password with optional phone, entity_id, email and credify_id
 * values, each bound to the JSON key named in its annotation.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class LoginWithPasswordRequest constructor(
        @Json(name = "phone") val phone: PhoneNumberRequest?,
        @Json(name = "entity_id") val entityId: String?,
        @Json(name = "email") val email: String?,
        @Json(name = "credify_id") val credifyId: String?,
        @Json(name = "password") val password: String
)
