/*
 * Data-class event wrapping one AccountNotificationEntity; equality compares that entity by value.
 */
package one.credify.core.eventbus

import one.credify.core.entity.AccountNotificationEntity

data class NotificationEvent(val notificationEntity: AccountNotificationEntity) : BaseEvent()
