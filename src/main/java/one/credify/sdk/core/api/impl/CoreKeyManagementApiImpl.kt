/*
 * Implements the core key-management interface by handing every operation to the injected
 * repository, except identity-token generation, which calls the supplied signing key pair
 * directly. Key retrieval fetches the encrypted key as a Single, unwraps its data and decrypts it
 * with the password through CryptoUtils, which also receives the repository. Property getters
 * query the repository on each access. The class holds no state beyond the repository reference.
 */
package one.credify.sdk.core.api.impl

import io.reactivex.Single
import one.credify.core.data.KeyManagementRepositoryProtocol
import one.credify.crypto.Base64Option
import one.credify.crypto.Encryption
import one.credify.crypto.Signing
import one.credify.sdk.core.api.CoreKeyManagementApi
import one.credify.sdk.core.util.CryptoUtils

/**
 * The implementation class that performs Internal Key management operations.
 *
 * This is actual implementation details in accessing the actual Secure Storage, or any
 * services or implementations that provide Key Management operations
 */
class CoreKeyManagementApiImpl(
    private val mKMRepository: KeyManagementRepositoryProtocol
):CoreKeyManagementApi {


    /**
     * Read from the repository on every access; nothing is cached here.
     */
    override val realmEncryptionKey: ByteArray
        get() = mKMRepository.getRealmEncryptionKey()

    /**
     * Both map steps run inside the Single, so an exception thrown while unwrapping or decrypting
     * reaches subscribers as an error rather than being thrown to the caller.
     */
    override fun getKey(password: String): Single<Pair<Signing, Encryption>> {
        return mKMRepository.getEncryptedKey()
            .map { it.data }
            .map { CryptoUtils.decryptKey(mKMRepository, password, it) }
    }

    override fun getCommitment(key: String?): String {
        return mKMRepository.getCommitment(key)

    }

    override fun generateCommitment(): String {
        return mKMRepository.generateCommitment()
    }

    /**
     * Uses only the given key pair, not the repository's stored signing key, so a caller can sign
     * with a key that has not been saved.
     */
    override fun generateIdentityToken(signingKeyPair: Signing, entityId: String, source: String, hash: String): String {
        return signingKeyPair.generateIdentityToken(entityId, source, hash)
    }

    override fun generateSigningKey(): Signing {
        return mKMRepository.generateSigningKeyPair()
    }

    override fun saveSigningKey(signingKeys: Signing) {
        mKMRepository.saveSigningKeyPair(signingKeys)
    }

    /**
     * Nullable; reflects whatever the repository holds, which can change after saveSigningKey or
     * removeSigningKey.
     */
    override val signingKey: Signing?
        get() = mKMRepository.getSigningKeyPair()

    override fun removeSigningKey() {
        mKMRepository.removeSigningKeyPair()
    }

    override fun getOrGenerateEncryptionKey(): Single<Encryption> {
        return mKMRepository.getOrGenerateEncryptionKeyPairAsSingle()
    }

    override fun hashPassword(password: String): String {
        return mKMRepository.hashPassword(password)
    }

    override val encryptionKey: Encryption?
        get() = mKMRepository.getEncryptionKeyPair()

    /**
     * Same pipeline as getKey, yielding the decrypted signing and encryption pair.
     */
    override fun getEncryptedKeyAndDecrypt(password: String): Single<Pair<Signing, Encryption>> {
        return mKMRepository.getEncryptedKey()
            .map { it.data }
            .map { CryptoUtils.decryptKey(mKMRepository, password, it) }
    }

    override fun signMessage(message: String): String {
        return mKMRepository.signMessage(message)
    }

    /**
     * Passes the Base64 option through to the repository unchanged.
     */
    override fun signMessage(message: String, option: Base64Option): String {
        return mKMRepository.signMessage(message, option)
    }

    override fun generateApprovalToken(id: String, clientId: String, scopeList: List<String>, offerCode: String?): String {
        return mKMRepository.generateApprovalToken(id, clientId, scopeList, offerCode)
    }


}
