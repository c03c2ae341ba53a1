package one.credify.sdk.core.api.impl

import io.reactivex.functions.Function
import one.credify.core.entity.EntityResponse
import one.credify.sdk.core.extension.toData
import one.credify.sdk.core.model.Entity

/**
 * Mapper for converting from [EntityResponse] to the Data Model entity
 */
internal object GetEntityFromRemoteMapper : Function<EntityResponse, Entity?> {

    /**
     * Returns null when data or entity is missing; otherwise maps the entity to the SDK model.
     */
    override fun apply(it: EntityResponse): Entity? {
        return it.data?.getEntity()?.toData()
    }
}
