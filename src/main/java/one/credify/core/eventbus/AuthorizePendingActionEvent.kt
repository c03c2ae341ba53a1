/*
 * Event carrying a PendingActionModel; publishing it reaches EventBus listeners of this class.
 */
package one.credify.core.eventbus

import one.credify.core.model.PendingActionModel

data class AuthorizePendingActionEvent(val model: PendingActionModel): BaseEvent()
