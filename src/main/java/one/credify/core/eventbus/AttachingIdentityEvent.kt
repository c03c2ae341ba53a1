/*
 * Event carrying an IdentitySource; publishing it reaches EventBus listeners of this class.
 */
package one.credify.core.eventbus

import one.credify.core.model.IdentitySource

data class AttachingIdentityEvent(val type: IdentitySource): BaseEvent()
