/*
 * Notification payload holder; only actionId, read from JSON key "action_id", has no default
 * value.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationPayloadEntity(
    @Json(name = "action_id") val actionId: String?,
    val tx: String? = null,
    val claims: Map<String, Any>? = null,
)
