/*
 * Verification outcome for the email and name, each possibly absent as null.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VerificationStatusResponseData(
    @Json(name = "email")
    val email: Boolean?,
    @Json(name = "name")
    val name: Boolean?,
)
