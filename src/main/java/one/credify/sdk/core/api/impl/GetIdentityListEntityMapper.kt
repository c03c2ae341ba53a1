/*
 * Extracts the core Entity from an EntityResponse and leaves it unconverted.
 */
package one.credify.sdk.core.api.impl

import io.reactivex.functions.Function
import one.credify.core.entity.Entity
import one.credify.core.entity.EntityResponse

internal object GetIdentityListEntityMapper : Function<EntityResponse, Entity?> {
    override fun apply(it: EntityResponse): Entity? {
        // Null data, or a null result from getEntity, gives null.
        return it.data?.getEntity()
    }
}
