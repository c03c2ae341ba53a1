/*
 * Request with an optional session; email and code default to empty strings.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RecoveryVerifyEmailRequest(
    val session: RecoverySessionEntity?,
    val email: String? = "",
    val code: String? = ""
)
