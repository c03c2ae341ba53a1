/*
 * Error response body whose errors, error and data fields each default to null when omitted.
 */
package one.credify.sdk.core.reponseModel

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ErrorResponse(
    val errors: List<ErrorResponseData>? = null,
    val error: ErrorResponseData? = null,
    val data: Any? = null
): BaseResponse()
