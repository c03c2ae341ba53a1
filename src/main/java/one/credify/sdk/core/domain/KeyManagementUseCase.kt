/*
 * Exposes key management operations. getKey fetches the encrypted key, then decrypts it with the
 * password into a signing and encryption pair. Commitment lookup goes straight to the repository,
 * and identity-token generation goes straight to the signing key.
 */
package one.credify.sdk.core.domain

import io.reactivex.Single
import one.credify.core.data.KeyManagementRepositoryProtocol
import one.credify.crypto.Encryption
import one.credify.crypto.Signing
import one.credify.sdk.core.util.CryptoUtils

class KeyManagementUseCase(private val mKMRepository: KeyManagementRepositoryProtocol) :
    KeyManagementUseCaseProtocol {
    override fun getKey(password: String): Single<Pair<Signing, Encryption>> {
        return mKMRepository.getEncryptedKey()
            .map {
                it.data
            }
            .map { result ->
                CryptoUtils.decryptKey(mKMRepository, password, result)
            }
    }

    override fun getCommitment(key: String?) = mKMRepository.getCommitment(key)

    override fun generateIdentityToken(
        signingKeyPair: Signing,
        entityId: String,
        source: String,
        hash: String
    ) = signingKeyPair.generateIdentityToken(entityId, source, hash)
}
