/*
 * An RxJava mapping function that converts a core Entity into the SDK model Entity via toData.
 */
package one.credify.sdk.core.domain

import io.reactivex.functions.Function
import one.credify.core.entity.Entity
import one.credify.sdk.core.extension.toData

object ToDataEntity : Function<Entity, one.credify.sdk.core.model.Entity> {
    override fun apply(entity: Entity): one.credify.sdk.core.model.Entity {
        return entity.toData()
    }
}
