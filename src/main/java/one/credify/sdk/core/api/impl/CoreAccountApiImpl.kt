/*
 * Implements the core account API on top of account, key-management and claim repositories,
 * turning their RxJava responses into SDK models through mapper objects. Password and signature
 * logins, and account creation with a signature or via a provider, first fetch an access token
 * with the stored API key; that call caches the token, and the real request then runs inside
 * flatMap. Password and signature logins also cache the user access token they get back.
 * Authentication chains a login with getAuthentication, which zips the password-decrypted key pair
 * with the account's encrypted identities. Token, locale, user-agent and entity id state lives in
 * the account repository, and this class only forwards to it.
 */
package one.credify.sdk.core.api.impl

import io.reactivex.Observable
import io.reactivex.Single
import one.credify.core.data.AccountRepositoryProtocol
import one.credify.core.data.ClaimRepositoryProtocol
import one.credify.core.data.KeyManagementRepositoryProtocol
import one.credify.core.entity.CreateAccountRequest
import one.credify.core.entity.CreateAccountViaProviderRequest
import one.credify.core.entity.DOBRequest
import one.credify.core.entity.EmailRequest
import one.credify.core.entity.LocationRequest
import one.credify.core.entity.NameRequest
import one.credify.core.entity.PhoneNumberRequest
import one.credify.core.entity.ProfileRequest
import one.credify.core.model.LoginWithPasswordModel
import one.credify.crypto.Encryption
import one.credify.crypto.Signing
import one.credify.sdk.core.api.CoreAccountApi
import one.credify.sdk.core.extension.toData
import one.credify.sdk.core.extension.toRequest
import one.credify.sdk.core.extension.toStorableEntity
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
import one.credify.sdk.core.util.CryptoUtils
import one.credify.sdk.core.util.LocaleUtils

/**
 * mApiKey is the API key used for the token step of the four single-identifier logins, signature
 * login and both account-creation calls that fetch a token first; authenticateWithPassword takes
 * its own key instead.
 */
internal class CoreAccountApiImpl(
    private val mAccountRepository: AccountRepositoryProtocol,
    private val mKMRepository: KeyManagementRepositoryProtocol,
    private val mClaimRepository: ClaimRepositoryProtocol,
    private val mApiKey: String
) : CoreAccountApi {

    /**
     * Nothing is stored here; reads and writes go straight to the account repository, so all users
     * of that repository see the same entity id.
     */
    override var entityId: String?
        get() = mAccountRepository.entityId
        set(value) {
            mAccountRepository.entityId = value
        }

    /**
     * The external id is passed in login's credifyId slot, not its entityId slot.
     */
    override fun loginWithExternalId(id: String, password: String): Single<String> {
        return login(null, id, null, null, password, mApiKey)
    }

    /**
     * The internal id fills login's entityId slot.
     */
    override fun loginWithInternalId(id: String, password: String): Single<String> {
        return login(id, null, null, null, password, mApiKey)
    }

    override fun loginWithPhone(phone: Phone, password: String): Single<String> {
        return login(null, null, phone, null, password, mApiKey)
    }

    override fun loginWithEmail(email: String, password: String): Single<String> {
        return login(null, null, null, email, password, mApiKey)
    }

    /**
     * Callers set exactly one of entityId, credifyId, phone or email and leave the others null.
     * The token emitted by the API-key step is ignored; only its caching side effect matters.
     * LoginWithPasswordModel takes its arguments in a different order (phone, entityId, email,
     * credifyId), so a new identifier must be placed by that order. Both the plain password and
     * its hash from the key-management repository are sent.
     */
    private fun login(
        entityId: String?,
        credifyId: String?,
        phone: Phone?,
        email: String?,
        password: String,
        apiKey: String
    ): Single<String> {
        return getAccessTokenByApiKey(apiKey).flatMap {
            mAccountRepository.login(
                LoginWithPasswordModel(
                    phone?.toData(),
                    entityId,
                    email,
                    credifyId,
                    password,
                    mKMRepository.hashPassword(password)
                )
            )
        }.doOnSuccess {
            // The token is cached before it is emitted. If the response has no data, `!!` throws
            // and the Single fails instead of emitting.
            mAccountRepository.cacheAccessToken(it.data!!.accessToken)
        }.map {
            it.data!!.accessToken
        }
    }

    /**
     * Same token step and caching as the password login, but the repository authenticates with the
     * signature alone.
     */
    override fun loginWithSignature(signature: String): Single<String> {
        return getAccessTokenByApiKey(mApiKey)
            .flatMap { mAccountRepository.login(signature) }
            .doOnSuccess {
                mAccountRepository.cacheAccessToken(it.data!!.accessToken)
            }.map {
                it.data!!.accessToken
            }
    }

    /**
     * Each optional profile field is converted only when present, and lists are converted element
     * by element, so an absent field stays null in the request rather than becoming an empty
     * value.
     */
    override fun createAccountWithSignature(param: AccountParam, signature: String): Single<Entity> {
        return getAccessTokenByApiKey(mApiKey).flatMap {
            mAccountRepository.createAccount(
                CreateAccountRequest(
                    ProfileRequest(
                        param.name?.toRequest(),
                        param.localName?.toRequest(),
                        param.dob?.toRequest(),
                        param.address?.toRequest(),
                        param.phones?.map { phone -> phone.toRequest() },
                        param.emails?.map { email -> email.toRequest() },
                        param.nationality?.toRequest(),
                        param.giid?.toRequest(),
                        param.gender?.toRequest()
                    ),
                    signature
                )
            )
        }.map {
            CreateAccountWithSignatureMapper.apply(it)
        }
    }

    /**
     * The mapper runs inside flatMap on the inner response, so the outer Single emits the mapped
     * Entity directly.
     */
    override fun createAccountViaProvider(param: CreateAccountViaProvider): Single<Entity> {
        return getAccessTokenByApiKey(mApiKey).flatMap {
            mAccountRepository.createAccount(
                CreateAccountViaProviderRequest(
                    param.signingPublicKey,
                    param.source.name,
                    param.accessToken
                )
            ).map {
                CreateAccountViaProviderMapper.apply(it)
            }
        }
    }

    /**
     * Unlike most creation calls, this one skips the API-key token step; the repository Single is
     * converted to an Observable to match the interface.
     */
    override fun createAccountFromProvider(
        createAccountUrl: String,
        localId: String,
        password: String
    ): Observable<AccountCreated> {
        return mAccountRepository.createAccountFromProvider(createAccountUrl, localId, password)
            .toObservable()
            .map { CreateAccountFromProviderMapper.apply(it) }
    }

    override fun createAccountFromProviderWithKeys(
        createAccountUrl: String,
        localId: String,
        password: String
    ): Observable<AccountCreated> {
        // generate keys
        return mKMRepository.generateKeys().toObservable().flatMap {
            val encryptionKey = it.first
            val signingKey = it.second

            // The generated pair holds the encryption key first and the signing key second. A
            // missing PKCS8 public key is sent as an empty string, and each private key is
            // exported with the user's password. The mapper receives both key objects so the
            // result can carry them.
            return@flatMap mAccountRepository.createAccountFromProvider(
                createAccountUrl,
                localId,
                password,
                encryptionKey.publicKeyAsPKSC8 ?: "",
                encryptionKey.exportPrivateKey(password),
                signingKey.publicKeyAsPKSC8 ?: "",
                signingKey.exportPrivateKey(password)
            ).toObservable().map(
                CreateAccountFromProviderWithKeysMapper(
                    signingKey, encryptionKey
                )
            )
        }
    }

    /**
     * The lambdas below reuse outer names such as name, email and dob, hence the suppression.
     */
    @Suppress("NAME_SHADOWING")
    override fun createAccountWithPasswordViaIDPass(param: CreateAccountWithPasswordViaIDPassParam): Single<AccountCreated> {
        return mKMRepository.generateKeys().flatMap {
            val encryptionKey = it.first
            val signingKey = it.second

            val name = param.name?.let { name ->
                NameRequest(
                    firstName = name.firstName,
                    lastName = name.lastName,
                    middleName = name.middleName,
                    fullName = name.fullName
                )
            }

            // The name is sent as local name when the locale asks for it
            val isUsingLocalName = LocaleUtils.isUsingLocalNameForCreatingAccount()
            // The phone is required, so the request always carries a one-element phone list.
            val phones = listOf(
                PhoneNumberRequest(
                    param.phone.phoneNumber,
                    param.phone.countryCode
                )
            )
            // A null or empty email, for example "", yields a null email list instead of a list
            // holding a blank address.
            val emails = param.email
                .takeIf { email -> !email.isNullOrEmpty() }
                ?.let { email -> listOf(EmailRequest(email)) }

            // The name lands in exactly one of name or localName, chosen by the locale check;
            // nationality, identity document and gender are never sent from this path.
            val profile = ProfileRequest(
                name = if (isUsingLocalName) null else name,
                localName = if (isUsingLocalName) name else null,
                dob = param.dob?.let { dob -> DOBRequest(dob) },
                address = param.address?.let { address ->
                    LocationRequest(
                        address.country,
                        address.postalCode,
                        address.province,
                        address.city,
                        address.address
                    )
                },
                phones = phones,
                emails = emails,
                nationality = null,
                giid = null,
                gender = null
            )

            // No API-key token is fetched here. The generated keys travel to the server exported
            // with param.password, and the verification code is passed through.
            return@flatMap mAccountRepository.createAccount(
                profile = profile,
                password = param.password,
                encryptionPublicKey = encryptionKey.publicKeyAsPKSC8 ?: "",
                encryptionSecret = encryptionKey.exportPrivateKey(param.password),
                signingPublicKey = signingKey.publicKeyAsPKSC8 ?: "",
                signingSecret = signingKey.exportPrivateKey(param.password),
                code = param.code
            ).map(CreateAccountWithPasswordViaIDPassMapper(signingKey, encryptionKey))
        }
    }

    /**
     * No token step is taken. The same per-field null handling as account creation applies, and
     * the response goes through VerifyEmailIdentityMapper.
     */
    override fun updateAccount(param: AccountParam): Single<Identity> {
        return mAccountRepository.updateAccount(
            ProfileRequest(
                param.name?.toRequest(),
                param.localName?.toRequest(),
                param.dob?.toRequest(),
                param.address?.toRequest(),
                param.phones?.map { phone -> phone.toRequest() },
                param.emails?.map { email -> email.toRequest() },
                param.nationality?.toRequest(),
                param.giid?.toRequest(),
                param.gender?.toRequest()
            )
        ).map {
            VerifyEmailIdentityMapper.apply(it)
        }
    }

    /**
     * The entity is converted to its storable form before saving, and the stored result is mapped
     * back.
     */
    override fun createOrUpdateLocalEntityAsSingle(entity: Entity): Single<Entity> {
        return mAccountRepository.createOrUpdateLocalEntityAsSingle(entity.toStorableEntity())
            .map { CreateOrUpdateLocalEntityAsSingleMapper.apply(it) }
    }

    /**
     * Single.create defers the local lookup until subscription. An entity that is not found gives
     * a Wrapper around null, not an error.
     */
    override fun getEntityFromLocalById(entityId: String?): Single<Wrapper<Entity>> {
        return Single.create<Wrapper<Entity>> {
            it.onSuccess(
                Wrapper(
                    mAccountRepository.getEntityFromLocalById(entityId)?.toData()
                )
            )
        }
    }

    /**
     * The login caches both tokens, and the user access token is then handed to getAuthentication.
     */
    override fun authenticateWithExternalId(id: String, password: String): Single<Authentication> {
        return loginWithExternalId(id, password).flatMap { accessToken ->
            getAuthentication(password, accessToken)
        }
    }

    override fun authenticateWithPhone(phone: Phone, password: String): Single<Authentication> {
        return loginWithPhone(phone, password).flatMap { accessToken ->
            getAuthentication(password, accessToken)
        }
    }

    /**
     * zip subscribes to both sources and emits only once both succeed; if either fails, the whole
     * Single fails. The access token goes into the combining mapper.
     */
    private fun getAuthentication(
        password: String,
        accessToken: String
    ): Single<Authentication> {

        return Single.zip(
            getKeys(password),
            mAccountRepository.getIndividualEncryptedIdentities().map {
                GetAuthenticationEntityMapper.apply(it)
            },
            GetAuthenticationMapper(accessToken)
        )
    }

    /**
     * The encrypted key material is fetched, mapped to a model, then decrypted with the password
     * through CryptoUtils. The resulting pair is Signing first, Encryption second.
     */
    override fun getKeys(password: String): Single<Pair<Signing, Encryption>> {
        return mKMRepository.getEncryptedKey().map {
            EncryptedKeyResponseMapper.apply(it)
        }.map {
            CryptoUtils.decryptKey(mKMRepository, password, it)
        }
    }

    /**
     * Three stages: the raw response becomes an entity (a null result fails the Single through
     * `!!`), its identities are decrypted with the given key, and it is converted to the SDK
     * Entity.
     */
    override fun getIdentityList(encryption: Encryption): Single<Entity> {
        return mAccountRepository.getIndividualEncryptedIdentities()
            .map {
                GetIdentityListEntityMapper.apply(it)!!
            }.map(
                GetIdentityListDecryptMapper(encryption)
            ).map {
                GetIdentityListSdkEntityMapper.apply(it)
            }
    }

    /**
     * Each claim is decrypted with the supplied encryption key inside GetClaimListMapper.
     */
    override fun getClaimList(encryption: Encryption): Single<List<Claim>> {
        return mClaimRepository.getIndividualEncryptedClaim()
            .map(
                GetClaimListMapper(encryption)
            )
    }

    /**
     * Every success overwrites the cached API-key token, which is why login and account creation
     * call this first even though they ignore its value.
     */
    override fun getAccessTokenByApiKey(apiKey: String): Single<String> {
        return mAccountRepository.getAccessTokenByApiKey(apiKey).map {
            val accessToken = it.data?.accessToken!!
            mAccountRepository.cacheApiKeyAccessToken(accessToken)
            return@map accessToken
        }
    }

    /**
     * Same remote call as getAccessTokenByApiKey, but the token goes into the market cache slot
     * instead.
     */
    override fun getAccessTokenByMarketApiKey(apiKey: String): Single<String> {
        return mAccountRepository.getAccessTokenByApiKey(apiKey).map {
            val accessToken = it.data?.accessToken!!
            mAccountRepository.cacheMarketApiKeyAccessToken(accessToken)
            return@map accessToken
        }
    }

    /**
     * This is the callback counterpart of createOrUpdateLocalEntityAsSingle; onResult may receive
     * null.
     */
    override fun createOrUpdateLocalEntity(entity: Entity, onResult: (Entity?) -> Unit) {
        mAccountRepository.createOrUpdateLocalEntity(
            entity.toStorableEntity(),
            CreateOrUpdateLocalEntityCallback(onResult)
        )
    }

    override fun updatePendingIdentity(
        signing: Signing,
        entityId: String,
        identity: Identity
    ): Observable<Boolean> {

        // The identity token is signed right away when this method is called, not when the
        // returned Observable is subscribed.
        val token = mKMRepository.generateIdentityToken(
            signing,
            entityId,
            identity.source.name,
            identity.hash
        )

        return mAccountRepository.updatePendingIdentity(
            identity.id,
            token
        )
    }

    /**
     * Only the first emission of the refresh stream is used; a stream that completes without
     * emitting makes firstOrError signal an error.
     */
    override fun getEntityFromRemote(): Single<Entity> {
        return mAccountRepository.refreshAccount()
            .firstOrError()
            .map {
                GetEntityFromRemoteMapper.apply(it)
            }
    }

    /**
     * Only the response's success flag is emitted.
     */
    override fun registerPassword(param: RegisterPasswordParam): Single<Boolean> {
        return mAccountRepository.registerPassword(param.toRequest())
            .map { it.success }
    }

    /**
     * As with registerPassword, the caller sees only the success flag.
     */
    override fun updatePassword(param: UpdatePasswordParam): Single<Boolean> {
        return mAccountRepository.updatePassword(param.toRequest())
            .map { it.success }
    }

    /**
     * Unlike the overload that takes a key, this one maps the identities without decrypting them.
     */
    override fun getIndividualEncryptedIdentities(): Single<Entity> {
        return mAccountRepository.getIndividualEncryptedIdentities()
            .map {
                GetIndividualEncryptedIdentitiesDataMapper.apply(it)
            }.map {
                GetIndividualEncryptedIdentitiesEntityMapper.apply(it)
            }
    }

    /**
     * This runs the same three-stage pipeline as getIdentityList.
     */
    override fun getIndividualEncryptedIdentities(encryptionKey: Encryption): Single<Entity> {
        return mAccountRepository.getIndividualEncryptedIdentities()
            .map {
                GetIdentityListEntityMapper.apply(it)!!
            }.map(
                GetIdentityListDecryptMapper(encryptionKey)
            ).map {
                GetIdentityListSdkEntityMapper.apply(it)
            }
    }

    /**
     * This uses the caller's apiKey rather than mApiKey, with the id passed in the credifyId slot.
     */
    override fun authenticateWithPassword(
        credifyId: String,
        password: String,
        apiKey: String
    ): Single<Authentication> {
        return login(
            null,
            credifyId,
            null,
            null,
            password,
            apiKey
        ).flatMap {
            getAuthentication(password, it)
        }
    }

    /**
     * Named arguments are used here, so slot order is not a concern in this call.
     */
    override fun authenticateWithPassword(
        phone: Phone,
        password: String,
        apiKey: String
    ): Single<Authentication> {
        return login(
            entityId = null,
            phone = phone,
            password = password,
            credifyId = null,
            email = null,
            apiKey = apiKey
        ).flatMap {
            getAuthentication(password, it)
        }
    }

    override fun cacheAccessToken(token: String?) {
        mAccountRepository.cacheAccessToken(token)
    }

    override fun cacheApiKeyAccessToken(token: String?) {
        mAccountRepository.cacheApiKeyAccessToken(token)
    }

    override fun cacheMarketApiKeyAccessToken(token: String?) {
        mAccountRepository.cacheMarketApiKeyAccessToken(token)
    }

    /**
     * This getter reads through to the repository on every access.
     */
    override val marketApiKeyAccessToken: String
        get() = mAccountRepository.marketApiKeyAccessToken

    /**
     * The success flag is mapped first, and the result is then converted to a Single.
     */
    override fun registerDeviceToken(token: String): Single<Boolean> {
        return mAccountRepository.registerDeviceToken(token)
            .map { it.success }
            .toSingle()
    }

    /**
     * The locale is stored in the account repository.
     */
    override fun setLocale(locale: String) {
        mAccountRepository.setLocale(locale)
    }

    /**
     * The user agent is likewise forwarded to the account repository.
     */
    override fun setUserAgent(userAgent: String) {
        mAccountRepository.setUserAgent(userAgent)
    }

    /**
     * The parameters are converted to a request and the response is mapped to a
     * VerificationStatus.
     */
    override fun checkVerificationStatus(params: VerificationStatusParam): Single<VerificationStatus> {
        return mAccountRepository.checkVerificationStatus(params.toRequest())
            .map { CheckVerificationStatusMapper.apply(it) }
    }

    /**
     * The backup response from the repository is mapped to an EncryptedBackup.
     */
    override fun getEncryptedBackup(): Single<EncryptedBackup> {
        return mAccountRepository.getEncryptedBackup()
            .map { GetEncryptedBackupMapper.apply(it) }
    }
}
