/*
 * Extracts the entity from an EntityResponse and converts it to the SDK Entity model, or yields
 * null.
 */
package one.credify.sdk.core.api.impl

import io.reactivex.functions.Function
import one.credify.core.entity.EntityResponse
import one.credify.sdk.core.extension.toData
import one.credify.sdk.core.model.Entity

/**
 * Convert response to [Entity]
 */
internal object CreateAccountViaProviderMapper : Function<EntityResponse, Entity?> {
    override fun apply(it: EntityResponse): Entity? {
        // Null data, or a null entity from getEntity, returns null without calling toData.
        return it.data?.getEntity()?.toData()
    }
}
