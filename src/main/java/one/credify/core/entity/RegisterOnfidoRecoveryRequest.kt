/*
 * Request body holding a recovery session plus a name and email, each string defaulting to empty.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RegisterOnfidoRecoveryRequest(
    val session: RecoverySessionEntity?,
    @Json(name = "first_name")
    val firstName: String? = "",
    @Json(name = "last_name")
    val lastName: String? = "",
    val email: String? = "",
)
