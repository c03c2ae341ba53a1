/*
 * Wraps a result callback so that an EntityModel delivered to it reaches the caller as the SDK
 * Entity model.
 */
package one.credify.sdk.core.api.impl

import one.credify.core.newmodel.EntityModel
import one.credify.sdk.core.extension.toData
import one.credify.sdk.core.model.Entity

/**
 * Map callback from EntityModel to Data Model entity
 */
internal class CreateOrUpdateLocalEntityCallback(
    private val onResult: (Entity?) -> Unit
) : Function1<EntityModel?, Unit> {

    override fun invoke(model: EntityModel?) {
        // A null model is forwarded as null, so onResult runs exactly once per invoke.
        onResult(model?.toData())
    }
}
