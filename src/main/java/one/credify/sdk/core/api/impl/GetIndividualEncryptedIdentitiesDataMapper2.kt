/*
 * Unwraps the data payload of an EntityResponse without touching its contents.
 */
package one.credify.sdk.core.api.impl

import io.reactivex.functions.Function
import one.credify.core.entity.EntityResponse
import one.credify.core.entity.EntityResponseData

internal object GetIndividualEncryptedIdentitiesDataMapper2 :
    Function<EntityResponse, EntityResponseData?> {
    override fun apply(it: EntityResponse): EntityResponseData? {
        // A response without data maps to null.
        return it.data
    }
}
