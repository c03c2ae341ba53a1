/*
 * An RxJava mapping function that decrypts an encrypted identity Entity with the Encryption it was
 * built with.
 */
package one.credify.sdk.core.domain

import io.reactivex.functions.Function
import one.credify.core.entity.Entity
import one.credify.crypto.Encryption

class DecryptIdentityList(private val encryption: Encryption): Function<Entity, Entity> {
    override fun apply(encryptedIdentityList: Entity): Entity {
        return encryptedIdentityList.decrypt(encryption)
    }
}
