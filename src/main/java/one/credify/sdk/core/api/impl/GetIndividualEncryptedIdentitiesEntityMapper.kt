/*
 * Extracts the entity from a response payload and converts it to the SDK Entity model.
 */
package one.credify.sdk.core.api.impl

import io.reactivex.functions.Function
import one.credify.core.entity.EntityResponseData
import one.credify.sdk.core.extension.toData
import one.credify.sdk.core.model.Entity

internal object GetIndividualEncryptedIdentitiesEntityMapper :
    Function<EntityResponseData, Entity> {

    override fun apply(it: EntityResponseData): Entity {
        // getEntity is called on a non-null payload, and its result goes straight to toData with
        // no null handling.
        return it.getEntity().toData()
    }
}
