/*
 * Rx map step that takes the entity out of entity response data via getEntity.
 */
package one.credify.sdk.core.api.impl

import io.reactivex.functions.Function
import one.credify.core.entity.Entity
import one.credify.core.entity.EntityResponseData

internal object GetIdentityEntityMapper : Function<EntityResponseData, Entity> {
    override fun apply(it: EntityResponseData) = it.getEntity()

}
