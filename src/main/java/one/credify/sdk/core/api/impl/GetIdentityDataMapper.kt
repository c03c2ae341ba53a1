/*
 * Rx map step that unwraps an entity response to its data payload.
 */
package one.credify.sdk.core.api.impl

import io.reactivex.functions.Function
import one.credify.core.entity.EntityResponse
import one.credify.core.entity.EntityResponseData

internal object GetIdentityDataMapper : Function<EntityResponse, EntityResponseData> {
    override fun apply(it: EntityResponse) = it.data

}
