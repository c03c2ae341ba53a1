/*
 * Implements the key-management contract by delegating to the injected CoreKeyManagementApi.
 * getKey is asynchronous and emits a signing and encryption pair. getCommitment and
 * generateIdentityToken return their strings directly, on the caller's thread.
 */
package one.credify.sdk.domain

import io.reactivex.Single
import one.credify.crypto.Encryption
import one.credify.crypto.Signing
import one.credify.sdk.core.api.CoreKeyManagementApi
import kotlin.Pair

internal class KeyManagementUseCase(private val mCoreKeyManagementApi: CoreKeyManagementApi) :
    KeyManagementUseCaseProtocol {

    override fun getKey(password: String): Single<Pair<Signing, Encryption>> {
        return mCoreKeyManagementApi.getKey(password)
    }

    override fun getCommitment(key: String?): String {
        return mCoreKeyManagementApi.getCommitment(key)
    }

    override fun generateIdentityToken(
        signingKeyPair: Signing,
        entityId: String,
        source: String,
        hash: String
    ): String {
        return mCoreKeyManagementApi.generateIdentityToken(signingKeyPair, entityId, source, hash)
    }
}
