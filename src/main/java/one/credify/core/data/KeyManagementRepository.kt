/*
 * Keeps the user's signing and encryption key pairs in `SharedPrefs` as PKCS8 strings and rebuilds
 * `Signing`/`Encryption` objects from them through `KeyCreator` on every read. Signing, login,
 * approval and identity tokens all go through `getSigningKeyPair()`, so each returns an empty
 * string when no signing pair is saved. Newly generated keys stay in memory until a `save*` method
 * writes them. Commitments come from the current claim list in `GlobalSubjects` or from a fresh
 * random salt, and the encrypted key is fetched from the remote API.
 */
package one.credify.core.data

import io.reactivex.Single
import one.credify.core.entity.EncryptedKeyResponse
import one.credify.core.entity.EncryptionKeyPairEntity
import one.credify.core.entity.SigningKeyPairEntity
import one.credify.core.extensions.hash256
import one.credify.core.model.NewClaimModel
import one.credify.core.network.restapi.CredifyApiServices
import one.credify.core.network.restapi.NetworkClient
import one.credify.core.utilities.GlobalSubjects
import one.credify.crypto.Base64Option
import one.credify.crypto.CryptoHelper
import one.credify.crypto.Encryption
import one.credify.crypto.KeyCreator
import one.credify.crypto.Signing

class KeyManagementRepository : KeyManagementRepositoryProtocol {

    /**
     * Resolved on first use, so `NetworkClient` is touched only when `getEncryptedKey` is first
     * called.
     */
    private val credifyApiServices: CredifyApiServices by lazy {
        NetworkClient.credifyApiService
    }

    /**
     * A missing mnemonic yields "" in both modes, because the hash is applied only to a non-null
     * value.
     */
    override fun getMnemonic(isHash: Boolean): String =
        if (isHash)
            SharedPrefs.mnemonic?.hash256() ?: ""
        else
            SharedPrefs.mnemonic ?: ""

    /**
     * Emits true only when the pin code, mnemonic, account and public keys are all non-null; an
     * exception while reading them reaches the subscriber through `onError`.
     */
    override fun hasSession(): Single<Boolean> {
        return Single.create<Boolean> { emitter ->
            try {
                if (SharedPrefs.pinCode != null &&
                    SharedPrefs.mnemonic != null &&
                    SharedPrefs.account != null &&
                    SharedPrefs.publicKeys != null
                ) emitter.onSuccess(true) else emitter.onSuccess(false)
            } catch (e: Exception) {
                emitter.onError(e)
            }
        }
    }

    override fun getRealmEncryptionKey(): ByteArray = SharedPrefs.realmEncryptionKey

    override fun getSigningKeyPairEntity(): SigningKeyPairEntity? = SharedPrefs.signingKeyPair
    /**
     * Empty halves are skipped, so a saved entity with only a verification key gives the creator
     * just the public key; the result is null only when no entity is stored.
     */
    override fun getSigningKeyPair(): Signing? {
        getSigningKeyPairEntity()?.let { entity ->
            val creator = KeyCreator()
            entity.signingKey.takeIf { it.isNotEmpty() }?.let { creator.setPrivateKey(it) }
            entity.verificationKey.takeIf { it.isNotEmpty() }?.let { creator.setPublicKey(it) }
            return creator.createSigningKey()
        }
        return null
    }

    override fun generateSigningKeyPair(): Signing = KeyCreator().createSigningKey()

    /**
     * A null PKCS8 export is stored as "", which `getSigningKeyPair` later skips.
     */
    override fun saveSigningKeyPair(signingKeys: Signing) =
        saveSigningKey(signingKeys.getPrivateKeyAsPKCS8() ?: "", signingKeys.getPublicKeyAsPKSC8() ?: "")

    override fun saveSigningKey(signingKey: String, verificationKey: String) {
        SharedPrefs.signingKeyPair = SigningKeyPairEntity(signingKey, verificationKey) }

    override fun removeSigningKeyPair() { SharedPrefs.signingKeyPair = null }

    override fun getEncryptionKeyPair(): Encryption? {
        SharedPrefs.encryptionKeyPair?.let { entity ->
            val creator = KeyCreator()
            entity.privateKey.takeIf { it.isNotEmpty() }?.let { creator.setPrivateKey(it) }
            entity.publicKey.takeIf { it.isNotEmpty() }?.let { creator.setPublicKey(it) }
            return creator.createEncryptionKey()
        }
        return null
    }

    override fun generateEncryptionKeyPair(): Encryption = KeyCreator().createEncryptionKey()

    /**
     * The pair is saved on every subscription, even when it was just loaded, so a newly generated
     * pair is persisted before it is emitted.
     */
    override fun getOrGenerateEncryptionKeyPairAsSingle(): Single<Encryption> =
        Single.create { emitter ->
            val keyPair = getEncryptionKeyPair() ?: generateEncryptionKeyPair()
            saveEncryptionKeyPair(keyPair)
            emitter.onSuccess(keyPair)
        }

    override fun saveEncryptionKeyPair(encryptionKeys: Encryption) =
        saveEncryptionKey(encryptionKeys.getPrivateKeyAsPKCS8() ?: "", encryptionKeys.getPublicKeyAsPKSC8() ?: "")

    override fun saveEncryptionKey(privateKey: String, publicKey: String) {
        SharedPrefs.encryptionKeyPair = EncryptionKeyPairEntity(privateKey, publicKey) }

    override fun removeEncryptionKeyPair() { SharedPrefs.encryptionKeyPair = null }

    /**
     * Expects URL-safe base64 input; the decoded bytes are signed and the signature is returned as
     * URL-safe base64.
     */
    override fun signMessage(message: String): String {
        val decodedMessage = CryptoHelper.decodeBase64(message, Base64Option.URL)
        return getSigningKeyPair()?.signAsBase64(decodedMessage, Base64Option.URL) ?: ""
    }

    override fun signMessage(message: String, option: Base64Option): String {
        // Any option other than URL signs the raw string bytes (UTF-8 by default in Kotlin), but
        // the signature is still encoded with the URL option.
        val useMsg = if (option == Base64Option.URL) CryptoHelper.decodeBase64(message, Base64Option.URL) else message.toByteArray()
        return getSigningKeyPair()?.signAsBase64(useMsg, Base64Option.URL) ?: ""
    }

    override fun loginToken(): String = getSigningKeyPair()?.generateLoginToken() ?: ""

    override fun createEncryptionPrivateKeyFromPem(pem: String): Encryption =
        KeyCreator().setPrivateKey(pem).createEncryptionKey()

    /**
     * Uses the value of the claim named `key`. Any miss returns a new random salt instead: an
     * empty key, an absent or empty claim list, no matching name, or an empty value. For example,
     * a claim "email" with value "" gives a fresh salt, not "".
     */
    override fun getCommitment(key: String?): String {
        val userClaims = GlobalSubjects.claimListSubject.value as List<NewClaimModel>?
        if (key.isNullOrEmpty() || userClaims.isNullOrEmpty()) return CryptoHelper.generateSaltAsBase64(Base64Option.URL)

        return userClaims.firstOrNull { it.claimName == key }?.claimValue
            .takeIf { !it.isNullOrEmpty() } ?: CryptoHelper.generateSaltAsBase64(Base64Option.URL)
    }

    override fun generateCommitment(): String = CryptoHelper.generateSaltAsBase64(Base64Option.URL)

    /**
     * The password is passed to the creator together with the encrypted key; nothing is saved
     * here.
     */
    override fun decryptSigningKey(encryptedKey: String, password: String): Signing =
        KeyCreator().setPrivateKey(encryptedKey).setPassword(password).createSigningKey()

    override fun decryptEncryptionPrivateKey(encryptedKey: String, password: String): Encryption =
        KeyCreator().setPrivateKey(encryptedKey).setPassword(password).createEncryptionKey()

    override fun getEncryptedKey(): Single<EncryptedKeyResponse> = credifyApiServices.getEncryptedKey()

    /**
     * Uses the stored signing key, so this returns "" if none is saved.
     */
    override fun generateApprovalToken(id: String, clientId: String, scopeList: List<String>, offerCode: String?): String =
        getSigningKeyPair()?.generateApprovalToken(id, clientId, scopeList, offerCode) ?: ""

    override fun generateApprovalToken(signingKey: Signing, id: String, clientId: String, scopeList: List<String>, offerCode: String): String =
        signingKey.generateApprovalToken(id, clientId, scopeList, offerCode)

    override fun generateIdentityToken(entityId: String, source: String, hash: String): String =
        getSigningKeyPair()?.generateIdentityToken(entityId, source, hash) ?: ""
    override fun generateIdentityToken(signing: Signing, entityId: String, source: String, hash: String): String =
        signing.generateIdentityToken(entityId, source, hash)

    /**
     * Hashes the UTF-8 bytes of the password and encodes the result as URL-safe base64.
     */
    override fun hashPassword(password: String): String =
        CryptoHelper.hashAsBase64(password.toByteArray(), Base64Option.URL)


    /**
     * Neither key is persisted here; callers must save them with
     * `saveEncryptionKeyPair`/`saveSigningKeyPair`.
     */
    override fun generateKeys(): Single<Pair<Encryption, Signing>> = Single.create { emitter ->
        emitter.onSuccess(Pair(generateEncryptionKeyPair(), generateSigningKeyPair()))
    }
}
