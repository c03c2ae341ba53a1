/*
 * Maps a verify-email response to the identity inside its data, converted via toData.
 */
package one.credify.sdk.core.api.impl

import io.reactivex.functions.Function
import one.credify.core.entity.IdentityResponse
import one.credify.sdk.core.extension.toData
import one.credify.sdk.core.model.Identity

internal object VerifyEmailIdentityMapper : Function<IdentityResponse, Identity> {
    override fun apply(it: IdentityResponse) = it.data?.identity?.toData()

}
