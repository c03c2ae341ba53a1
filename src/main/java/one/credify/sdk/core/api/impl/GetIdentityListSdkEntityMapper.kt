/*
 * Converts a core Entity into the SDK Entity model.
 */
package one.credify.sdk.core.api.impl

import io.reactivex.functions.Function
import one.credify.core.entity.Entity
import one.credify.sdk.core.extension.toData

/**
 * Fully qualified names tell the SDK Entity model apart from the imported core Entity.
 */
internal object GetIdentityListSdkEntityMapper :
    Function<Entity, one.credify.sdk.core.model.Entity> {
    override fun apply(entity: Entity): one.credify.sdk.core.model.Entity {
        return entity.toData()
    }
}
