/*
 * Declares key operations: getting a signing and encryption pair from a password, plus two direct
 * string producers, a commitment and an identity token.
 */
package one.credify.sdk.domain

import io.reactivex.Single
import one.credify.crypto.Encryption
import one.credify.crypto.Signing
import kotlin.Pair

interface KeyManagementUseCaseProtocol {
    fun getKey(password: String): Single<Pair<Signing, Encryption>>
    fun getCommitment(key: String?): String
    fun generateIdentityToken(
        signingKeyPair: Signing,
        entityId: String,
        source: String,
        hash: String
    ): String
}
