/*
 * Data-class event wrapping one PendingActionModel; two instances are equal when their models are
 * equal.
 */
package one.credify.core.eventbus

import one.credify.core.model.PendingActionModel

data class PendingActionEvent(val model: PendingActionModel) : BaseEvent()
