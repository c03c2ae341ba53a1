/*
 * BiFunction that joins a key pair and an entity into the wrapped identity whose id was fixed at
 * construction.
 */
package one.credify.sdk.core.api.impl

import io.reactivex.functions.BiFunction
import kotlin.Pair
import one.credify.core.entity.Entity
import one.credify.crypto.Encryption
import one.credify.crypto.Signing
import one.credify.sdk.core.extension.toData
import one.credify.sdk.core.model.Identity
import one.credify.sdk.core.model.Wrapper

internal class IdentityWrapperMapper(private val identityId: String) : BiFunction<Pair<Signing, Encryption>, Entity, Wrapper<Identity>> {
    override fun apply(keyPair: Pair<Signing, Encryption>, entity: Entity): Wrapper<Identity> {
        // Only the encryption key, the second item of the pair, is used to decrypt the entity.
        return Wrapper(entity.decrypt(keyPair.second).toData().getIdentityById(identityId))
    }

}
