/*
 * Builds an AccountCreated result from a provider account-creation response by copying the id and
 * identities and attaching no keys.
 */
package one.credify.sdk.core.api.impl

import io.reactivex.functions.Function
import one.credify.core.entity.CreateAccountFromProviderResponseData
import one.credify.sdk.core.extension.toData
import one.credify.sdk.core.model.AccountCreated

/**
 * Mapper to convert from [CreateAccountFromProviderResponseData] to [AccountCreated]
 */
internal object CreateAccountFromProviderMapper :
    Function<CreateAccountFromProviderResponseData, AccountCreated> {
    override fun apply(it: CreateAccountFromProviderResponseData): AccountCreated {
        // signing and encryption are always null here, unlike the keyed variant that takes keys in
        // its constructor. Identities keep their response order, and an empty list stays empty.
        return AccountCreated(
            guid = it.id,
            identities = it.identities.map { identity -> identity.toData() },
            signing = null,
            encryption = null
        )
    }
}
