/*
 * Email verification request; email and code default to empty strings when not passed.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class VerifyEmailRequest(
    val email: String? = "",
    val code: String? = "",
)
