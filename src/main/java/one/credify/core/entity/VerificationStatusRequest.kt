/*
 * Request body carrying an optional email and an optional nested NameRequest.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class VerificationStatusRequest(
    @Json(name = "email")
    val email: String?,
    @Json(name = "name")
    val name: NameRequest?,
)
