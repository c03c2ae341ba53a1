/*
 * Decrypts a core Entity with the Encryption key given at construction, keeping the core Entity
 * type.
 */
package one.credify.sdk.core.api.impl

import io.reactivex.functions.Function
import one.credify.core.entity.Entity
import one.credify.crypto.Encryption

internal class GetIdentityListDecryptMapper(
    private val encryption: Encryption
) : Function<Entity, Entity> {
    override fun apply(encryptedIdentityList: Entity): Entity {
        // The entity that decrypt returns is passed on unchanged.
        return encryptedIdentityList.decrypt(encryption)
    }
}
