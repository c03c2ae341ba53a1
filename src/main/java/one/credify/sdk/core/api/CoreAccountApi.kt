/*
 * Declares the account contract: login, account creation, authentication, key and identity
 * retrieval, token caching and device registration. Remote work is returned as RxJava Single or
 * Observable. Every login call yields a String, while the authenticate calls yield an
 * Authentication. The token cache setters accept null, and entityId is mutable state held by the
 * implementer.
 */
package one.credify.sdk.core.api

import io.reactivex.Observable
import io.reactivex.Single

import one.credify.crypto.Encryption
import one.credify.crypto.Signing
import one.credify.sdk.core.model.AccountCreated
import one.credify.sdk.core.model.Authentication
import one.credify.sdk.core.model.Claim
import one.credify.sdk.core.model.EncryptedBackup
import one.credify.sdk.core.model.Entity
import one.credify.sdk.core.model.Identity
import one.credify.sdk.core.model.Phone
import one.credify.sdk.core.model.VerificationStatus
import one.credify.sdk.core.model.Wrapper
import one.credify.sdk.core.request.AccountParam
import one.credify.sdk.core.request.CreateAccountViaProvider
import one.credify.sdk.core.request.CreateAccountWithPasswordViaIDPassParam
import one.credify.sdk.core.request.RegisterPasswordParam
import one.credify.sdk.core.request.UpdatePasswordParam
import one.credify.sdk.core.request.VerificationStatusParam

interface CoreAccountApi {

    /**
     * All five login variants differ only in the credential they take.
     */
    fun loginWithExternalId(id: String, password: String): Single<String>
    fun loginWithInternalId(id: String, password: String): Single<String>
    fun loginWithPhone(phone: Phone, password: String): Single<String>
    fun loginWithEmail(email: String, password: String): Single<String>
    fun loginWithSignature(signature: String): Single<String>

    fun createAccountWithSignature(param: AccountParam, signature: String): Single<Entity>

    fun createAccountViaProvider(param: CreateAccountViaProvider) : Single<Entity>

    /**
     * Unlike most creation calls, the two provider-URL variants return an Observable, so a
     * subscriber may receive more than one AccountCreated emission.
     */
    fun createAccountFromProvider(
        createAccountUrl: String,
        localId: String,
        password: String
    ): Observable<AccountCreated>

    fun createAccountFromProviderWithKeys(createAccountUrl: String, localId: String, password: String): Observable<AccountCreated>

    fun createAccountWithPasswordViaIDPass(param: CreateAccountWithPasswordViaIDPassParam):
        Single<AccountCreated>

    fun updateAccount(param: AccountParam): Single<Identity>
    /**
     * The same save is offered in two shapes: a Single for Rx chains, and a callback variant whose
     * result may be null.
     */
    fun createOrUpdateLocalEntityAsSingle(entity: Entity): Single<Entity>
    fun createOrUpdateLocalEntity(entity: Entity, onResult: (Entity?) -> Unit)

    /**
     * The id may be null, and the result is emitted inside a Wrapper rather than as a bare Entity.
     */
    fun getEntityFromLocalById(entityId: String?): Single<Wrapper<Entity>>

    fun authenticateWithPhone(phone: Phone, password: String): Single<Authentication>
    fun authenticateWithExternalId(id: String, password: String): Single<Authentication>

    /**
     * Takes a password and yields both the signing key and the encryption key together as a Pair.
     */
    fun getKeys(password: String): Single<Pair<Signing, Encryption>>

    /**
     * Both reads require an Encryption key, so callers must obtain one first, for example from
     * getKeys.
     */
    fun getIdentityList(encryption: Encryption): Single<Entity>
    fun getClaimList(encryption: Encryption): Single<List<Claim>>

    /**
     * Each call takes an API key of its own kind and emits the token as a String.
     */
    fun getAccessTokenByApiKey(apiKey: String): Single<String>
    fun getAccessTokenByMarketApiKey(apiKey: String): Single<String>

    /**
     * Needs a Signing key and the entity id, and reports the outcome as Boolean emissions on an
     * Observable.
     */
    fun updatePendingIdentity(signing: Signing, entityId: String, identity: Identity): Observable<Boolean>

    fun getEntityFromRemote(): Single<Entity>

    fun registerPassword(param: RegisterPasswordParam): Single<Boolean>

    fun updatePassword(param: UpdatePasswordParam): Single<Boolean>

    /**
     * Overloaded: one form takes no key, and the other takes an explicit Encryption.
     */
    fun getIndividualEncryptedIdentities(): Single<Entity>
    fun getIndividualEncryptedIdentities(encryptionKey: Encryption): Single<Entity>

    /**
     * The overloads identify the user either by Phone or by an id string; both also require an API
     * key.
     */
    fun authenticateWithPassword(phone: Phone, password: String, apiKey: String): Single<Authentication>
    fun authenticateWithPassword(credifyId: String, password: String, apiKey: String): Single<Authentication>

    /**
     * All three cache setters accept null.
     */
    fun cacheAccessToken(token: String?)
    fun cacheApiKeyAccessToken(token: String?)
    fun cacheMarketApiKeyAccessToken(token: String?)

    /**
     * Declared as a non-null String, even though the cache call above accepts null.
     */
    val marketApiKeyAccessToken: String

    fun registerDeviceToken(token: String): Single<Boolean>
    /**
     * Mutable and nullable.
     */
    var entityId: String?

    fun setLocale(locale: String)

    /**
     * Locale and user agent are set as plain Strings with no return value.
     */
    fun setUserAgent(userAgent: String)

    fun checkVerificationStatus(params: VerificationStatusParam): Single<VerificationStatus>

    /**
     * The backup is returned in encrypted form.
     */
    fun getEncryptedBackup(): Single<EncryptedBackup>
}
