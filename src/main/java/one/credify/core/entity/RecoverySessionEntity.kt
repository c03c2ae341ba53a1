/*
 * Holds optional email and phone codes, which Moshi maps to the JSON keys email_code and
 * phone_code.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = true
)
data class RecoverySessionEntity(
    @Json(name = "email_code")
    val emailCode: String?,

    @Json(name = "phone_code")
    val phoneCode: String?
)
