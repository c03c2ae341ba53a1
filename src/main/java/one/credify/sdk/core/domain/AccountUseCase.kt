/*
 * Runs account flows against three repositories: login by Credify ID or phone, account creation
 * with freshly generated key pairs, password authentication that decrypts the stored keys and
 * identity entity, and access-token retrieval by API key. Every operation returns an RxJava Single
 * or Observable built from repository streams with flatMap, map and zip, so nothing runs until
 * subscription. The account repository also holds the cached tokens, written as side effects on
 * success. A password login first fetches and caches an API-key token before the login request is
 * sent.
 */
package one.credify.sdk.core.domain

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import kotlin.Pair
import one.credify.core.data.AccountRepositoryProtocol
import one.credify.core.data.ClaimRepositoryProtocol
import one.credify.core.data.KeyManagementRepositoryProtocol
import one.credify.core.entity.DOBRequest
import one.credify.core.entity.EmailRequest
import one.credify.core.entity.LocationRequest
import one.credify.core.entity.NameRequest
import one.credify.core.entity.PhoneNumberRequest
import one.credify.core.entity.ProfileRequest
import one.credify.core.model.LoginWithPasswordModel
import one.credify.crypto.Encryption
import one.credify.crypto.Signing
import one.credify.sdk.core.extension.toData
import one.credify.sdk.core.extension.toModel
import one.credify.sdk.core.model.AccountCreated
import one.credify.sdk.core.model.Authentication
import one.credify.sdk.core.model.Claim
import one.credify.sdk.core.model.Entity
import one.credify.sdk.core.model.Identity
import one.credify.sdk.core.model.Phone
import one.credify.sdk.core.model.UserProfile
import one.credify.sdk.core.util.CryptoUtils
import one.credify.sdk.core.util.LocaleUtils

class AccountUseCase(
    private val mAccountRepository: AccountRepositoryProtocol,
    private val mKMRepository: KeyManagementRepositoryProtocol,
    private val mClaimRepository: ClaimRepositoryProtocol
) : AccountUseCaseProtocol {

    override fun login(credifyId: String, password: String, apiKey: String): Single<String> =
        login(credifyId, null, password, apiKey)


    override fun login(phone: Phone, password: String, apiKey: String): Single<String> =
        login(null, phone, password, apiKey)

    /**
     * Each public overload fills exactly one of credifyId or phone and passes null for the other.
     * The login request carries both the raw password and its hash from the key management
     * repository. The `!!` on data makes a response without data fail the Single with a
     * NullPointerException, and in that case nothing is cached.
     */
    private fun login(
        credifyId: String?,
        phone: Phone?,
        password: String,
        apiKey: String
    ): Single<String> =
        getAccessTokenByApiKey(apiKey)
            .flatMap { token ->
                mAccountRepository.login(
                    LoginWithPasswordModel(
                        phone?.toModel(),
                        null,
                        null,
                        credifyId,
                        password,
                        mKMRepository.hashPassword(password)
                    )
                ).doOnSuccess { mAccountRepository.cacheAccessToken(it.data!!.accessToken) }
                    .map { it.data!!.accessToken }
            }

    override fun createAccount(
        profile: UserProfile,
        password: String
    ): Single<AccountCreated> {
        // generateKeys emits a pair that is destructured into the encryption key and the signing
        // key. Each private key is exported under the account password, and a null public key is
        // sent as an empty string through orEmpty.
        return mKMRepository.generateKeys()
            .flatMap { (encryptionKey, signingKey) ->
                val nameRequest = NameRequest(
                    profile.name.firstName,
                    profile.name.lastName,
                    profile.name.middleName,
                    profile.name.name
                )
                // This flag decides which of the first two ProfileRequest slots receives the name;
                // the other slot gets null, so the name is sent once.
                val isUsingLocalName = LocaleUtils.isUsingLocalNameForCreatingAccount()
                val phoneList = listOf(
                    PhoneNumberRequest(
                        profile.phone.phoneNumber,
                        profile.phone.countryCode
                    )
                )
                val emailList = listOf(EmailRequest(profile.email))
                // A missing dob or address becomes null rather than an empty request, while phone
                // and email are each wrapped as a one-element list.
                val request = ProfileRequest(
                    if (isUsingLocalName) null else nameRequest,
                    if (isUsingLocalName) nameRequest else null,
                    profile.dob?.let { DOBRequest(it) },
                    profile.address?.let {
                        LocationRequest(
                            it.country,
                            it.postalCode,
                            it.province,
                            it.city,
                            it.address
                        )
                    },
                    phoneList,
                    emailList,
                    null,
                    null
                )
                mAccountRepository.createAccount(
                    request,
                    password,
                    encryptionKey.publicKeyAsPKSC8.orEmpty(),
                    encryptionKey.exportPrivateKey(password),
                    signingKey.publicKeyAsPKSC8.orEmpty(),
                    signingKey.exportPrivateKey(password)
                )
            }
            .map { AccountCreated(it.id) }
    }

    /**
     * Key handling matches createAccount, but the profile is sent only by its id to the given
     * provider URL. The repository Single is turned into an Observable so the result maps to
     * AccountCreated per emission.
     */
    override fun createAccountWithKeys(
        createAccountUrl: String,
        profile: UserProfile,
        password: String
    ): Observable<AccountCreated> {
        return mKMRepository.generateKeys()
            .flatMapObservable { (encryptionKey, signingKey) ->
                mAccountRepository.createAccountFromProvider(
                    createAccountUrl,
                    profile.id,
                    password,
                    encryptionKey.publicKeyAsPKSC8.orEmpty(),
                    encryptionKey.exportPrivateKey(password),
                    signingKey.publicKeyAsPKSC8.orEmpty(),
                    signingKey.exportPrivateKey(password)
                ).toObservable()
            }
            .map { AccountCreated(it.id) }
    }

    override fun authenticateWithPassword(
        credifyId: String,
        password: String,
        apiKey: String
    ): Single<Authentication> {
        // The access token returned by login is passed on to getAuthentication, where it ends up
        // in the resulting Authentication.
        return login(credifyId, password, apiKey)
            .flatMap {
                getAuthentication(password, it)
            }
    }

    override fun authenticateWithPassword(
        phone: Phone,
        password: String,
        apiKey: String
    ): Single<Authentication> {
        return login(phone, password, apiKey)
            .flatMap {
                getAuthentication(password, it)
            }
    }

    private fun getAuthentication(
        password: String,
        accessToken: String
    ): Single<Authentication> {
        // zip subscribes to the key fetch and the identity fetch together and fails if either one
        // fails. The second element of the key pair, the Encryption, decrypts the entity. A
        // response without an entity maps to null, which RxJava 2 rejects, so the Single errors.
        return Single.zip(
            getKeys(password),
            mAccountRepository.getIndividualEncryptedIdentities().map { it.data?.entity },
            BiFunction<Pair<Signing, Encryption>, one.credify.core.entity.Entity, Authentication> { keyPair, encryptedIdentityList ->
                val entity = encryptedIdentityList.decrypt(keyPair.second)
                Authentication(entity.id, entity.identities.map { it.toData() }, accessToken)
            }
        )
    }

    /**
     * The encrypted key payload is decrypted with the password into a Signing and Encryption pair;
     * a missing payload fails at `!!`.
     */
    override fun getKeys(password: String): Single<Pair<Signing, Encryption>> =
        mKMRepository.getEncryptedKey()
            .map { it.data!! }
            .map { CryptoUtils.decryptKey(mKMRepository, password, it) }

    /**
     * Same fetch and decryption as in getAuthentication, but the decrypted entity is converted
     * into the SDK model instead of being wrapped with a token.
     */
    override fun getIdentityList(encryption: Encryption): Single<Entity> =
        mAccountRepository.getIndividualEncryptedIdentities()
            .map { it.data?.entity }
            .map { it.decrypt(encryption) }
            .map { it.toData() }

    override fun getClaimList(encryption: Encryption): Single<List<Claim>> {
        return mClaimRepository.getIndividualEncryptedClaim()
            .map { CryptoUtils.decryptClaim(it, encryption) }
    }

    /**
     * The token is cached as the API-key token inside map, so the cache write happens only when
     * the request succeeds and has a token.
     */
    override fun getAccessTokenByApiKey(apiKey: String): Single<String> =
        mAccountRepository.getAccessTokenByApiKey(apiKey)
            .map {
                val token = it.data?.accessToken!!
                mAccountRepository.cacheApiKeyAccessToken(token)
                token
            }

    /**
     * This calls the same endpoint as getAccessTokenByApiKey, but the token is stored in the
     * market API-key cache slot instead.
     */
    override fun getAccessTokenByMarketApiKey(apiKey: String): Single<String> =
        mAccountRepository.getAccessTokenByApiKey(apiKey)
            .map {
                val token = it.data?.accessToken!!
                mAccountRepository.cacheMarketApiKeyAccessToken(token)
                token
            }

    override fun updatePendingIdentity(
        signing: Signing,
        entityId: String,
        identity: Identity
    ): Observable<Boolean> {
        // The identity token is signed with the given Signing key over the entity id, the identity
        // source name and the identity hash, and it is sent with the identity id.
        val identityToken =
            mKMRepository.generateIdentityToken(
                signing,
                entityId,
                identity.source.name,
                identity.hash
            )
        return mAccountRepository.updatePendingIdentity(identity.id, identityToken)
    }
}
