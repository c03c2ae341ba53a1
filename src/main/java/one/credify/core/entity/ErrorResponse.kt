/*
 * Error response model that can carry a list of errors, a single error or untyped data, each
 * optional and null by default.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ErrorResponse(
  val errors: List<ErrorResponseData>? = null,
  val error: ErrorResponseData? = null,
  val data: Any? = null,
) : BaseResponse() {
  companion object {
    const val SOCIAL_IDENTIFY_DOES_NOT_MATCH = "Social identities doesn't matches"
  }
}
