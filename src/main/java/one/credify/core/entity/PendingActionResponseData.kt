/*
 * Holds the pending actions list, which may be null rather than empty.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PendingActionResponseData(
    @Json(name = "pending_actions") val pendingActions: List<ActionEntity>?
)
