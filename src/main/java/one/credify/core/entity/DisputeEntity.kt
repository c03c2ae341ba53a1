/*
 * Dispute record mapped from snake_case JSON keys; all seven fields are non-null strings, with
 * timestamps such as resolved_at kept unparsed.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DisputeEntity(
  @Json(name = "id") val id: String,
  @Json(name = "code") val code: String,
  @Json(name = "description") val description: String,
  @Json(name = "status") val status: String,
  @Json(name = "resolved_at") val resolvedAt: String,
  @Json(name = "started_at") val startedAt: String,
  @Json(name = "created_at")  val createdAt: String,
)
