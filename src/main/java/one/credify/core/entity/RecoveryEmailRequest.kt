/*
 * Recovery request body: a required email and a session that may be null.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RecoveryEmailRequest(
    @Json(name = "session") val session: RecoverySessionEntity?,
    @Json(name = "email") val email: String,
)
