/*
 * Event carrying an IdentitySource and an IdentityProvider, delivered to EventBus listeners of
 * this class.
 */
package one.credify.core.eventbus

import one.credify.core.model.IdentityProvider
import one.credify.core.model.IdentitySource

data class DocumentSelectEvent(
    val type: IdentitySource, val provider: IdentityProvider
): BaseEvent()
