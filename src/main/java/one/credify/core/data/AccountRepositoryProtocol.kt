/*
 * Declares the account contract: creating, updating and deleting the account, attaching and
 * detaching identities, sessions and tokens, passwords and login, local entity records and a few
 * saved preferences. Network calls return RxJava streams, so nothing runs until a caller
 * subscribes. Several names are overloaded, so the argument types decide which request is sent.
 */
package one.credify.core.data

import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import one.credify.core.entity.AccessTokeResponse
import one.credify.core.entity.CommonResponse
import one.credify.core.entity.CreateAccountFromProviderResponseData
import one.credify.core.entity.CreateAccountRequest
import one.credify.core.entity.CreateAccountViaProviderRequest
import one.credify.core.entity.CreateAccountWithPasswordViaIDPassResponseData
import one.credify.core.entity.DetachIdentityResponse
import one.credify.core.entity.EncryptedBackupResponseData
import one.credify.core.entity.EntityResponse
import one.credify.core.entity.IdentityResponse
import one.credify.core.entity.ProfileRequest
import one.credify.core.entity.RegisterPasswordRequest
import one.credify.core.entity.UpdatePasswordRequest
import one.credify.core.entity.VerificationStatusRequest
import one.credify.core.entity.VerificationStatusResponseData
import one.credify.core.model.AccountModel
import one.credify.core.model.IdentitySource
import one.credify.core.model.LoginWithPasswordModel
import one.credify.core.model.NewClaimModel
import one.credify.core.model.OauthIdentityModel
import one.credify.core.model.RegisterPasswordModel
import one.credify.core.newmodel.EntityModel
import one.credify.storage.entity.model.Entity

/** The account calls of the Credify API and the account state this app keeps. */
interface AccountRepositoryProtocol {
    /**
     * There are three overloads: a prepared request, a profile with password, key material and
     * code, or a provider request. The first and third emit an EntityResponse, and the second
     * emits the new id with its identities.
     */
    fun createAccount(data: CreateAccountRequest): Single<EntityResponse>
    fun createAccount(
        profile: ProfileRequest,
        password: String,
        encryptionPublicKey: String,
        encryptionSecret: String,
        signingPublicKey: String,
        signingSecret: String,
        code: String): Single<CreateAccountWithPasswordViaIDPassResponseData>
    fun createAccount(data: CreateAccountViaProviderRequest): Single<EntityResponse>
    fun updateAccount(data: ProfileRequest): Single<IdentityResponse>
    /**
     * These return Observable rather than Single, so a caller should not assume exactly one
     * emission.
     */
    fun attachIdentity(input: OauthIdentityModel): Observable<IdentityResponse>
    fun detachIdentity(source: IdentitySource): Observable<DetachIdentityResponse>
    fun executeDetachIdentity(tx: String): Observable<CommonResponse>
    /**
     * NetworkClient.tokenFor sends SharedPrefs.marketApiKeyAccessToken with POST
     * /v1/claim-providers/offers, POST /v1/idpass/users and GET /v1/referrals/market. It sends
     * SharedPrefs.apiKeyAccessToken with access-token, recovery and individual-creation calls, and
     * SharedPrefs.accessToken with everything else.
     */
    fun cacheAccessToken(token: String?)
    fun cacheAccount(account: AccountModel)
    fun retrieveAccessToken(): Observable<AccessTokeResponse>
    fun loadAccount()
    fun refreshAccount(): Observable<EntityResponse>
    fun resetSession(isHard: Boolean): Observable<Boolean>
    fun getAccessTokenByApiKey(apiKey: String): Single<AccessTokeResponse>
    fun cacheApiKeyAccessToken(token: String?)
    fun cacheMarketApiKeyAccessToken(token: String?)
    val marketApiKeyAccessToken: String
    /**
     * A Maybe may complete without a response, so subscribers need an onComplete path as well as
     * onSuccess.
     */
    fun registerDeviceToken(deviceToken: String): Maybe<CommonResponse>
    fun deleteAccount(): Maybe<CommonResponse>
    /**
     * The profile picture is stored and read back as a String, not as a bitmap.
     */
    fun savePictureProfile(bmString: String)
    fun getPictureProfile(): String
    fun saveUsingAnotherName(isUsing: Boolean)
    fun getUsingAnotherName(): Boolean
    fun saveUsingEnglishName(isDisplay: Boolean)
    fun getUsingEnglishName(): Boolean
    fun addIdentityError(identityName: String)
    fun clearIdentityError()
    fun updatePendingIdentity(identityId: String, identityToken: String): Observable<Boolean>
    val hasSession: Boolean
    val mustCreatePinCode: Boolean
    val hasOldWayToManagedPIISession: Boolean
    var entityId: String?
    fun updateEntityId(entityId: String)
    fun loadEntityFromLocal(): Single<Boolean>
    /**
     * Both sides are nullable: the id may be null and the lookup may find no EntityModel.
     */
    fun getEntityFromLocalById(entityId: String?): EntityModel?
    fun registerPassword(body: RegisterPasswordModel): Single<CommonResponse>
    /**
     * The other overload takes a RegisterPasswordModel; both emit a CommonResponse.
     */
    fun registerPassword(param: RegisterPasswordRequest): Single<CommonResponse>
    fun updatePassword(param: UpdatePasswordRequest): Single<CommonResponse>
    fun fetchAllClaim(): Single<List<NewClaimModel>>
    fun login(data: LoginWithPasswordModel): Single<AccessTokeResponse>
    /**
     * Logs in with a signature instead of the password model; both overloads emit an
     * AccessTokeResponse.
     */
    fun login(signature: String): Single<AccessTokeResponse>
    fun getIndividualEncryptedIdentities(): Single<EntityResponse>
    fun createAccountFromProvider(
        createAccountUrl: String,
        localId: String,
        password: String
    ): Single<CreateAccountFromProviderResponseData>
    /**
     * Adds the encryption and signing key pairs to the shorter overload's arguments.
     */
    fun createAccountFromProvider(
        createAccountUrl: String,
        localId: String,
        password: String,
        encryptionPublicKey: String,
        encryptionSecret: String,
        signingPublicKey: String,
        signingSecret: String
    ): Single<CreateAccountFromProviderResponseData>
    /**
     * Two forms of one save: a Single for Rx chains, or a callback that is handed the resulting
     * EntityModel.
     */
    fun createOrUpdateLocalEntityAsSingle(entity: Entity): Single<EntityModel>
    fun createOrUpdateLocalEntity(
        entity: Entity,
        onResult: (entity: EntityModel) -> Unit
    )
    /**
     * NetworkClient sends SharedPrefs.locale and SharedPrefs.userAgent as the Accept-Language and
     * User-Agent headers of every request.
     */
    fun setLocale(locale: String)
    fun setUserAgent(userAgent: String)
    fun checkVerificationStatus(params: VerificationStatusRequest): Single<VerificationStatusResponseData>
    fun getEncryptedBackup(): Single<EncryptedBackupResponseData>
}
