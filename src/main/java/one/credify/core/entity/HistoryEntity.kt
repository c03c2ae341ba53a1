/*
 * Holds one history record read from JSON; type and recorded_at are required, while id, detail and
 * client may be absent or null.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import one.credify.core.model.HistoryType

@JsonClass(generateAdapter = true)
data class HistoryEntity(
  val id: String?,
  val type: HistoryType,
  @Json(name = "recorded_at") val recordedAt: String,
  val detail: HistoryDetailEntity?,
  val client: ClientEntity?
)
