/*
 * Defines the contract for storing, rebuilding and generating the signing and encryption keys,
 * signing messages, building tokens and commitments, and fetching the encrypted key. In
 * `KeyManagementRepository`, the getters return null when nothing is stored, and the token and
 * sign methods return "" in that case. Asynchronous checks and key generation come back as
 * `Single`.
 */
package one.credify.core.data

import io.reactivex.Single
import one.credify.core.entity.EncryptedKeyResponse
import one.credify.core.entity.SigningKeyPairEntity
import one.credify.crypto.Base64Option
import one.credify.crypto.Encryption
import one.credify.crypto.Signing

interface KeyManagementRepositoryProtocol {
    fun getMnemonic(isHash: Boolean): String
    fun hasSession(): Single<Boolean>
    fun getRealmEncryptionKey(): ByteArray
    fun getSigningKeyPairEntity(): SigningKeyPairEntity?
    fun getSigningKeyPair(): Signing?
    fun generateSigningKeyPair(): Signing
    fun saveSigningKeyPair(signingKeys: Signing)
    fun saveSigningKey(signingKey: String, verificationKey: String)
    fun removeSigningKeyPair()
    fun getEncryptionKeyPair(): Encryption?
    fun generateEncryptionKeyPair(): Encryption
    fun getOrGenerateEncryptionKeyPairAsSingle(): Single<Encryption>
    fun saveEncryptionKeyPair(encryptionKeys: Encryption)
    fun saveEncryptionKey(privateKey: String, publicKey: String)
    fun removeEncryptionKeyPair()
    /**
     * In `KeyManagementRepository`, this expects URL-safe base64 input.
     */
    fun signMessage(message: String): String
    fun signMessage(message: String, option: Base64Option): String
    fun loginToken(): String
    fun createEncryptionPrivateKeyFromPem(pem: String): Encryption
    /**
     * A null or unmatched key falls back to a random salt rather than failing.
     */
    fun getCommitment(key: String?): String
    fun generateCommitment(): String
    fun decryptSigningKey(encryptedKey: String, password: String): Signing
    fun decryptEncryptionPrivateKey(encryptedKey: String, password: String): Encryption
    fun getEncryptedKey(): Single<EncryptedKeyResponse>
    fun generateApprovalToken(id: String, clientId: String, scopeList: List<String>, offerCode: String?): String
    /**
     * These overloads take an explicit key, so they work without any stored key pair.
     */
    fun generateApprovalToken(signingKey: Signing, id: String, clientId: String, scopeList: List<String>, offerCode: String): String
    fun generateIdentityToken(entityId: String, source: String, hash: String): String
    fun generateIdentityToken(signing: Signing, entityId: String, source: String, hash: String): String
    fun hashPassword(password: String): String
    fun generateKeys(): Single<Pair<Encryption, Signing>>
}
