/*
 * Converts an EntityResponse to the SDK Entity model, or yields null when the response has no data
 * or entity.
 */
package one.credify.sdk.core.api.impl

import io.reactivex.functions.Function
import one.credify.core.entity.EntityResponse
import one.credify.sdk.core.extension.toData
import one.credify.sdk.core.model.Entity

internal object CreateAccountWithSignatureMapper : Function<EntityResponse, Entity?> {
    override fun apply(it: EntityResponse): Entity? {
        // A null at either step returns null instead of throwing.
        return it.data?.getEntity()?.toData()
    }
}
