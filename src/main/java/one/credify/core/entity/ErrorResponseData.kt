/*
 * One error entry whose code, type and message may each be absent.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ErrorResponseData(
  val code: Int? = null,
  val type: String? = null,
  val message: String? = null,
)
