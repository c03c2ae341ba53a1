/*
 * Converts a stored EntityModel into the SDK Entity model as an RxJava Function over a non-null
 * input.
 */
package one.credify.sdk.core.api.impl

import io.reactivex.functions.Function
import one.credify.core.newmodel.EntityModel
import one.credify.sdk.core.extension.toData
import one.credify.sdk.core.model.Entity

/**
 * Map EntityModel to Data Model entity
 */
internal object CreateOrUpdateLocalEntityAsSingleMapper : Function<EntityModel, Entity> {
    override fun apply(it: EntityModel): Entity {
        // The input is non-null, so unlike the callback variant this never produces null.
        return it.toData()
    }
}
