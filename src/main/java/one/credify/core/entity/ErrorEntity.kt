/*
 * Describes one error by code, message and localized message; all three are non-null, so reading
 * fails when any is missing.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ErrorEntity(
  @Json(name = "code") val code: String,
  @Json(name = "message") val message: String,
  @Json(name = "localized_message") val localizedMessage: LocalizedMessageEntity,
)
