/*
 * Single error entry whose code, type and message are each nullable and default to null.
 */
package one.credify.sdk.core.reponseModel

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ErrorResponseData(
    val code: Int? = null,
    val type: String? = null,
    val message: String? = null
)
