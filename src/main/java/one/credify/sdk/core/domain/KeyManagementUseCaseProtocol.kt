/*
 * Declares an asynchronous fetch of the password-decrypted key pair, plus synchronous commitment
 * and identity-token calls that return strings.
 */
package one.credify.sdk.core.domain

import io.reactivex.Single
import one.credify.crypto.Encryption
import one.credify.crypto.Signing

interface KeyManagementUseCaseProtocol {
    fun getKey(password: String): Single<Pair<Signing, Encryption>>
    fun getCommitment(key: String?): String
    fun generateIdentityToken(signingKeyPair: Signing, entityId: String, source: String, hash: String): String
}
