/*
 * Combines a key pair with a fetched Entity into an Authentication result. It decrypts the entity
 * with the encryption key and attaches the access token given at construction.
 */
package one.credify.sdk.core.api.impl

import io.reactivex.functions.BiFunction
import one.credify.core.entity.Entity
import one.credify.crypto.Encryption
import one.credify.crypto.Signing
import one.credify.sdk.core.extension.toData
import one.credify.sdk.core.model.Authentication
import kotlin.Pair

internal class GetAuthenticationMapper(
    private val accessToken: String
) : BiFunction<Pair<Signing, Encryption>, Entity, Authentication> {
    /**
     * As a BiFunction, this takes the key pair as its first argument and the entity as its second.
     */
    override fun apply(
        keyPair: Pair<Signing, Encryption>,
        encryptedIdentityList: Entity
    ): Authentication {
        // decrypt uses keyPair.second. The run block then reads id and identities from the
        // decrypted entity, not from the input.
        return encryptedIdentityList.decrypt(keyPair.second).run {
            Authentication(
                guid = id,
                identities = identities.map { identity -> identity.toData() },
                accessToken = accessToken
            )
        }
    }
}
