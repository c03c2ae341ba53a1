/*
 * Builds an AccountCreated result from the response to a password-based account creation. It pairs
 * the returned id and identities with the Signing and Encryption keys given to the constructor.
 */
package one.credify.sdk.core.api.impl

import io.reactivex.functions.Function
import one.credify.core.entity.CreateAccountWithPasswordViaIDPassResponseData
import one.credify.crypto.Encryption
import one.credify.crypto.Signing
import one.credify.sdk.core.extension.toData
import one.credify.sdk.core.model.AccountCreated

/**
 * Maps the response from the API to the [AccountCreated] object.
 */
internal class CreateAccountWithPasswordViaIDPassMapper(
    private val signingKey: Signing,
    private val encryptionKey: Encryption
) : Function<CreateAccountWithPasswordViaIDPassResponseData, AccountCreated> {
    /**
     * Each call reuses the constructor's keys, so every result from one instance carries the same
     * key pair.
     */
    override fun apply(it: CreateAccountWithPasswordViaIDPassResponseData): AccountCreated {
        // guid comes from the response id, and identities are mapped one by one with toData,
        // keeping their order.
        return AccountCreated(
            guid = it.id,
            identities = it.identities.map { identity -> identity.toData() },
            signing = signingKey,
            encryption = encryptionKey
        )
    }
}
