/*
 * Unwraps the data payload of an EntityResponse, leaving entity extraction to a later step.
 */
package one.credify.sdk.core.api.impl

import io.reactivex.functions.Function
import one.credify.core.entity.EntityResponse
import one.credify.core.entity.EntityResponseData

internal object GetIndividualEncryptedIdentitiesDataMapper :
    Function<EntityResponse, EntityResponseData?> {
    override fun apply(it: EntityResponse): EntityResponseData? {
        // Returns null when the response carries no data.
        return it.data
    }
}
