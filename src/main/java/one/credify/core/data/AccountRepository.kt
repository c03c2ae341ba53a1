/*
 * Implements the account repository by passing account, identity, password and token calls to two
 * network services, and by keeping session state in SharedPrefs, GlobalSubjects and
 * LocalRepository. Network methods return the services' Rx types, sometimes mapped down to the
 * response's data or success field. Local methods read and write SharedPrefs directly and return
 * nothing. Session checks combine stored preferences with the current entity in GlobalSubjects. An
 * entity id must already be stored before loadEntityFromLocal can load anything into
 * GlobalSubjects.
 */
package one.credify.core.data

import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import one.credify.core.data.local.LocalRepository
import one.credify.core.entity.AccessTokeResponse
import one.credify.core.entity.AttachOauthIdentityRequest
import one.credify.core.entity.CommonResponse
import one.credify.core.entity.CreateAccountFromProviderRequest
import one.credify.core.entity.CreateAccountFromProviderResponseData
import one.credify.core.entity.CreateAccountRequest
import one.credify.core.entity.CreateAccountViaProviderRequest
import one.credify.core.entity.CreateAccountWithPasswordViaIDPassRequest
import one.credify.core.entity.CreateAccountWithPasswordViaIDPassResponseData
import one.credify.core.entity.DetachIdentityResponse
import one.credify.core.entity.DetachOauthIdentityRequest
import one.credify.core.entity.DeviceTokenRequest
import one.credify.core.entity.EncryptedBackupResponseData
import one.credify.core.entity.EntityResponse
import one.credify.core.entity.ExecuteDetachOauthIdentityRequest
import one.credify.core.entity.IdentityResponse
import one.credify.core.entity.ProfileRequest
import one.credify.core.entity.RegisterPasswordRequest
import one.credify.core.entity.SignatureIdentityRequest
import one.credify.core.entity.UpdatePasswordRequest
import one.credify.core.entity.VerificationStatusRequest
import one.credify.core.entity.VerificationStatusResponseData
import one.credify.core.extensions.CLASS_NAME
import one.credify.core.extensions.toRequest
import one.credify.core.model.AccountModel
import one.credify.core.model.ConfirmationStatus
import one.credify.core.model.IdentitySource
import one.credify.core.model.LoginWithPasswordModel
import one.credify.core.model.NewClaimModel
import one.credify.core.model.OauthIdentityModel
import one.credify.core.model.RegisterPasswordModel
import one.credify.core.network.restapi.CredifyApiServices
import one.credify.core.network.restapi.NetworkClient
import one.credify.core.network.restapi.ProviderRestApiServices
import one.credify.core.newmodel.EntityModel
import one.credify.core.utilities.GlobalSubjects
import one.credify.core.utilities.Logger
import one.credify.storage.entity.model.Entity

class AccountRepository : AccountRepositoryProtocol {

    /**
     * Built from NetworkClient on first use rather than at construction, and reused by every later
     * call.
     */
    private val credifyApiServices: CredifyApiServices by lazy {
        NetworkClient.credifyApiService
    }

    /**
     * Used only by the two createAccountFromProvider overloads, which give a full URL with each
     * request.
     */
    private val providerApiServices: ProviderRestApiServices by lazy {
        NetworkClient.providerApiService
    }

    override fun createAccount(data: CreateAccountRequest): Single<EntityResponse> {
        return credifyApiServices.createAccount(data)
    }

    override fun createAccount(
        profile: ProfileRequest,
        password: String,
        encryptionPublicKey: String,
        encryptionSecret: String,
        signingPublicKey: String,
        signingSecret: String,
        code: String): Single<CreateAccountWithPasswordViaIDPassResponseData> {
        // The seven arguments are passed by position, so their order must match the parameter
        // order of CreateAccountWithPasswordViaIDPassRequest. The response wrapper is then reduced
        // to its data field.
        return credifyApiServices.createAccountWithPasswordViaIDPass(
            CreateAccountWithPasswordViaIDPassRequest(
                profile,
                password,
                encryptionPublicKey,
                encryptionSecret,
                signingPublicKey,
                signingSecret,
                code
            )
        ).map {
            it.data
        }
    }

    override fun createAccount(data: CreateAccountViaProviderRequest): Single<EntityResponse> {
        return credifyApiServices.createAccount(data)
    }

    override fun updateAccount(data: ProfileRequest): Single<IdentityResponse> {
        return credifyApiServices.updateIdentity(data)
    }

    override fun attachIdentity(input: OauthIdentityModel): Observable<IdentityResponse> {
        return credifyApiServices.attachOauthIdentity(
            AttachOauthIdentityRequest(
                source = input.source,
                authorizationCode = input.authorizationCode,
                refreshToken = input.refreshToken,
                accessToken = input.accessToken,
                idToken = input.idToken,
                nonce = input.nonce
            )
        )
    }

    override fun detachIdentity(source: IdentitySource): Observable<DetachIdentityResponse> {
        return credifyApiServices.detachOauthIdentity(DetachOauthIdentityRequest(source))
    }

    override fun executeDetachIdentity(tx: String): Observable<CommonResponse> {
        return credifyApiServices.executeDetachOauthIdentity(ExecuteDetachOauthIdentityRequest(tx))
    }

    override fun cacheAccessToken(token: String?) {
        // Null or empty tokens are skipped, so any token cached earlier stays in place and is not
        // cleared.
        if (!token.isNullOrEmpty()) {
            SharedPrefs.accessToken = token
        }
    }

    override fun cacheAccount(account: AccountModel) {
        SharedPrefs.account = account
        // Once KYC reaches COMPLETED or CONFIRMED, the stored processing id is dropped. Every
        // other status keeps it.
        if (account.kycStatus == ConfirmationStatus.COMPLETED || account.kycStatus == ConfirmationStatus.CONFIRMED) {
            SharedPrefs.kycProcessingId = null
        }
    }

    override fun retrieveAccessToken(): Observable<AccessTokeResponse> {
        return credifyApiServices.getAccessToken()
    }

    override fun loadAccount() {
        val account = SharedPrefs.account
        // Pushes the cached account to accountSubject only when pinCode, mnemonic, account and
        // publicKeys are all stored. Otherwise nothing is emitted.
        if (hasOldWayToManagedPIISession) {
            if (account != null) GlobalSubjects.accountSubject.accept(account)
        }
    }

    override fun refreshAccount(): Observable<EntityResponse> {
        return credifyApiServices.getAccount()
    }

    override fun resetSession(isHard: Boolean): Observable<Boolean> {
        // Each subscription gets one true value followed by completion, and isHard does not affect
        // what is emitted.
        return Observable.create<Boolean> {
            it.onNext(true)
            it.onComplete()
        }
    }

    override fun getAccessTokenByApiKey(apiKey: String): Single<AccessTokeResponse> {
        return credifyApiServices.getAccessTokenByApiKey(apiKey)
    }

    override fun cacheApiKeyAccessToken(token: String?) {
        // Same rule as cacheAccessToken: a null or empty token leaves the stored API key token
        // unchanged.
        if (!token.isNullOrEmpty()) {
            SharedPrefs.apiKeyAccessToken = token
        }
    }

    override fun cacheMarketApiKeyAccessToken(token: String?) {
        if (!token.isNullOrEmpty()) {
            SharedPrefs.marketApiKeyAccessToken = token
        }
    }

    override val marketApiKeyAccessToken: String get() {
        // Returns an empty string when nothing is stored. cacheMarketApiKeyAccessToken never
        // stores an empty token.
        return SharedPrefs.marketApiKeyAccessToken ?: ""
    }

    override fun registerDeviceToken(deviceToken: String): Maybe<CommonResponse> {
        return credifyApiServices.registerDeviceToken(
            DeviceTokenRequest(
                platform = "ANDROID",
                deviceToken = deviceToken
            )
        )
    }

    override fun deleteAccount(): Maybe<CommonResponse> {
        return credifyApiServices.deleteAccount()
    }

    override fun savePictureProfile(bmString: String) {
        SharedPrefs.pictureProfile = bmString
    }

    override fun getPictureProfile(): String {
        // If no picture was saved, calling toString on the null value gives the text "null" rather
        // than an empty string.
        return SharedPrefs.pictureProfile.toString()
    }

    override fun saveUsingAnotherName(isUsing: Boolean) {
        SharedPrefs.usingAnotherName = isUsing
    }

    override fun getUsingAnotherName(): Boolean {
        // The !! throws NullPointerException when the flag was never saved, so
        // saveUsingAnotherName has to run first.
        return SharedPrefs.usingAnotherName!!
    }

    override fun saveUsingEnglishName(isDisplay: Boolean) {
        SharedPrefs.isUsingEnglishName = isDisplay
    }

    override fun getUsingEnglishName(): Boolean {
        // As with getUsingAnotherName, this throws unless saveUsingEnglishName has stored a value
        // first.
        return SharedPrefs.isUsingEnglishName!!
    }

    override fun addIdentityError(identityName: String) {
        SharedPrefs.addIdentityError(identityName)
    }

    override fun clearIdentityError() {
        SharedPrefs.clearIdentityError()
    }

    override fun updatePendingIdentity(identityId: String, identityToken: String): Observable<Boolean> {
        return credifyApiServices.updatePendingIdentity(
            SignatureIdentityRequest(
                identityId,
                identityToken
            )
        ).map {
            // Reduces the response to its success flag, so callers see only true or false.
            it.success
        }
    }

    /**
     * Needs a PIN, a signing key pair and a current value in entitySubject. Example: with a key
     * pair and an entity but no PIN, hasSession is false and mustCreatePinCode is true.
     */
    override val hasSession: Boolean
        get() = SharedPrefs.pinCode != null && SharedPrefs.signingKeyPair != null && GlobalSubjects.entitySubject.value != null

    /**
     * Differs from hasSession only in requiring the PIN to be absent, so the two are never true at
     * once.
     */
    override val mustCreatePinCode: Boolean
        get() = (SharedPrefs.pinCode == null &&
            SharedPrefs.signingKeyPair != null &&
            GlobalSubjects.entitySubject.value != null)

    /**
     * Checks the older session layout, which depends on the mnemonic, account and public keys
     * instead of the signing key pair and entity.
     */
    override val hasOldWayToManagedPIISession: Boolean
        get() = SharedPrefs.pinCode != null && SharedPrefs.mnemonic != null &&
                SharedPrefs.account != null && SharedPrefs.publicKeys != null

    override var entityId: String?
        get() = SharedPrefs.entityId
        set(value) {
            // Writes the same preference that updateEntityId writes. This setter also accepts
            // null.
            SharedPrefs.entityId = value
        }

    override fun updateEntityId(entityId: String){
        SharedPrefs.entityId = entityId
    }

    override fun loadEntityFromLocal(): Single<Boolean> {
        // Runs on whatever thread subscribes. With no stored id it succeeds with true, since there
        // is nothing to load. Otherwise it emits true only if LocalRepository found the entity,
        // and a found entity is passed to GlobalSubjects.updateEntity before the result is
        // emitted.
        return Single.create { emitter ->
            val entityId = SharedPrefs.entityId
            Logger.d(CLASS_NAME, "Entity ID: $entityId")
            if (entityId.isNullOrEmpty()) {
                emitter.onSuccess(true)
                return@create
            }
            val entity = LocalRepository.findEntityById(entityId)
            entity?.apply {
                GlobalSubjects.updateEntity(this)
            }
            emitter.onSuccess((entity != null))
        }
    }

    override fun getEntityFromLocalById(entityId: String?): EntityModel? {
        // A null or empty id returns null without querying LocalRepository.
        if (entityId.isNullOrEmpty()) return null
        return LocalRepository.findEntityById(entityId)
    }

    override fun registerPassword(body: RegisterPasswordModel): Single<CommonResponse> {
        return credifyApiServices.registerPassword(body.toRequest())
    }

    override fun registerPassword(param: RegisterPasswordRequest): Single<CommonResponse> {
        return credifyApiServices.registerPassword(param)
    }

    override fun updatePassword(param: UpdatePasswordRequest): Single<CommonResponse> {
        return credifyApiServices.updatePassword(param)
    }

    override fun fetchAllClaim(): Single<List<NewClaimModel>> {
        // Every list this Single emits is also pushed into GlobalSubjects, so subscribing
        // refreshes the shared claim list as a side effect.
        return LocalRepository.fetchAllClaimAsSingle().map {
            GlobalSubjects.updateClaimList(it)
            it
        }
    }

    override fun login(data: LoginWithPasswordModel): Single<AccessTokeResponse> {
        return credifyApiServices.login(data.toRequest())
    }

    override fun login(signature: String): Single<AccessTokeResponse> {
        return credifyApiServices.login(signature)
    }

    override fun getIndividualEncryptedIdentities(): Single<EntityResponse> {
        return credifyApiServices.getIndividualEncryptedIdentities()
    }

    override fun createAccountFromProvider(
        createAccountUrl: String,
        localId: String,
        password: String
    ): Single<CreateAccountFromProviderResponseData> {
        // The key and secret fields are sent as null, so the provider receives only the id and
        // password.
        return providerApiServices.createAccountFromProvider(
            fullUrl = createAccountUrl,
            params = CreateAccountFromProviderRequest(
                id = localId,
                password = password,
                encryptionPublicKey = null,
                encryptionSecret = null,
                signingPublicKey = null,
                signingSecret = null
            )
        )
    }

    override fun createAccountFromProvider(
        createAccountUrl: String,
        localId: String,
        password: String,
        encryptionPublicKey: String,
        encryptionSecret: String,
        signingPublicKey: String,
        signingSecret: String
    ): Single<CreateAccountFromProviderResponseData> {
        // Sends the caller's keys and secrets together with the id and password to the given
        // provider URL.
        return providerApiServices.createAccountFromProvider(
            fullUrl = createAccountUrl,
            params = CreateAccountFromProviderRequest(
                id = localId,
                password = password,
                encryptionPublicKey = encryptionPublicKey,
                encryptionSecret = encryptionSecret,
                signingPublicKey = signingPublicKey,
                signingSecret = signingSecret
            )
        )
    }

    override fun createOrUpdateLocalEntityAsSingle(entity: Entity): Single<EntityModel>{
        // If LocalRepository emits null, the !! throws inside map, and RxJava turns that into an
        // error on the returned Single.
        return LocalRepository.createOrUpdateEntityAsSingle(entity).map { it!! }
    }

    override fun createOrUpdateLocalEntity(
        entity: Entity,
        onResult: (entity: EntityModel) -> Unit
    ) {
        // Callback form of the call above. When and on which thread onResult runs is decided by
        // LocalRepository.
        LocalRepository.createOrUpdateEntity(entity, onResult)
    }

    override fun setLocale(locale: String) {
        SharedPrefs.locale = locale
    }

    override fun setUserAgent(userAgent: String) {
        SharedPrefs.userAgent = userAgent
    }

    override fun checkVerificationStatus(params: VerificationStatusRequest): Single<VerificationStatusResponseData> {
        // Unwraps the response to its data field. An error from the service passes through
        // unchanged.
        return credifyApiServices.checkVerificationStatus(params).map {
            it.data
        }
    }

    override fun getEncryptedBackup(): Single<EncryptedBackupResponseData> {
        // Like checkVerificationStatus, this returns only the data part of the backup response.
        return credifyApiServices.getEncryptedBackup().map {
            it.data
        }
    }

}
