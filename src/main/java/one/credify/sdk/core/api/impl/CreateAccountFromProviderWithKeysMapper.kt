/*
 * Builds an AccountCreated result from a provider account-creation response and attaches the
 * Signing and Encryption keys the caller supplied when constructing the mapper.
 */
package one.credify.sdk.core.api.impl

import io.reactivex.functions.Function
import one.credify.core.entity.CreateAccountFromProviderResponseData
import one.credify.crypto.Encryption
import one.credify.crypto.Signing
import one.credify.sdk.core.extension.toData
import one.credify.sdk.core.model.AccountCreated

/**
 * Maps the response from the API to the [AccountCreated] object.
 */
internal class CreateAccountFromProviderWithKeysMapper(
    private val signingKey: Signing,
    private val encryptionKey: Encryption
) : Function<CreateAccountFromProviderResponseData, AccountCreated> {
    /**
     * The same key instances are attached to every response this mapper instance converts, so each
     * key set needs its own mapper.
     */
    override fun apply(it: CreateAccountFromProviderResponseData): AccountCreated {
        // The response id becomes guid, and each identity is converted with toData in order.
        return AccountCreated(
            guid = it.id,
            identities = it.identities.map { identity -> identity.toData() },
            signing = signingKey,
            encryption = encryptionKey
        )
    }
}
