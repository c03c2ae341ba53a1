/*
 * Declares key handling: password-based retrieval of signing and encryption keys, signing-key
 * generation and storage, commitments, message signing, token generation, and a byte-array key for
 * local storage.
 */
package one.credify.sdk.core.api

import io.reactivex.Single

import one.credify.crypto.Base64Option
import one.credify.crypto.Encryption
import one.credify.crypto.Signing

interface CoreKeyManagementApi {
    /**
     * Both keys of the pair are present; a missing or undecryptable key fails the Single.
     */
    fun getKey(password: String): Single<Pair<Signing, Encryption>>

    /**
     * Accepts a null key and is declared to return a non-null String.
     */
    fun getCommitment(key: String?): String

    fun generateCommitment(): String

    fun generateIdentityToken(
        signingKeyPair: Signing,
        entityId: String,
        source: String,
        hash: String
    ): String

    fun generateSigningKey(): Signing

    /**
     * Nullable, so callers must handle the case where no signing key is available.
     */
    val signingKey: Signing?
    fun saveSigningKey(signingKeys: Signing)
    fun removeSigningKey()
    /**
     * Unlike the nullable encryptionKey getter, this call supplies a key through a Single.
     */
    fun getOrGenerateEncryptionKey(): Single<Encryption>
    fun hashPassword(password: String): String
    val encryptionKey: Encryption?
    fun getEncryptedKeyAndDecrypt(password: String): Single<Pair<Signing, Encryption>>
    fun signMessage(message: String): String

    /**
     * Raw bytes, the same type that initDB in CoreLocalDBApi takes.
     */
    val realmEncryptionKey : ByteArray

    /**
     * This overload lets the caller choose the Base64 form of the signature.
     */
    fun signMessage(message: String, option: Base64Option): String
    /**
     * offerCode is optional, while the id, the client id and the scope list are required.
     */
    fun generateApprovalToken(
        id: String,
        clientId: String,
        scopeList: List<String>,
        offerCode: String?
    ): String
}
