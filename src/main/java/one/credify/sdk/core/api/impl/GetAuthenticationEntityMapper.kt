/*
 * Pulls the core Entity out of an EntityResponse without converting it to the SDK model.
 */
package one.credify.sdk.core.api.impl

import io.reactivex.functions.Function
import one.credify.core.entity.Entity
import one.credify.core.entity.EntityResponse

internal object GetAuthenticationEntityMapper : Function<EntityResponse, Entity?> {
    override fun apply(it: EntityResponse): Entity? {
        // Returns null when data is null or getEntity yields null.
        return it.data?.getEntity()
    }
}
