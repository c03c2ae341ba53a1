package one.credify.core.entity

import com.squareup.moshi.JsonClass
import one.credify.core.model.NotificationStatus
import one.credify.core.model.NotificationType

/**
 * Every field defaults to null, which the adapter's defaults constructor relies on.
 */
@JsonClass(generateAdapter = true)
data class NotificationDataEntity(
    val status: NotificationStatus? = null,
    val type: NotificationType? = null,
    val payload: NotificationPayloadEntity? = null,
)
