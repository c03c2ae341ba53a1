/*
 * Each core API is given repository objects created just for it, so no repository instance is
 * shared between two APIs. The constructor is private, so Builder.build is the only way to obtain
 * one. Build requires a context and initializes SharedPrefs, then sets the NetworkClient base URL,
 * and only then constructs the APIs, sets the user agent and opens the database. clearCache can
 * later reset the tokens and the database in one step.
 */
package one.credify.sdk.core

import android.content.Context
import one.credify.core.data.AccountRepository
import one.credify.core.data.AddressRepository
import one.credify.core.data.AnalyticRepository
import one.credify.core.data.ClaimRepository
import one.credify.core.data.EmailRepository
import one.credify.core.data.KYCRepository
import one.credify.core.data.KeyManagementRepository
import one.credify.core.data.OfferRepository
import one.credify.core.data.PhoneNumberRepository
import one.credify.core.data.ReferralRepository
import one.credify.core.data.SharedPrefs
import one.credify.core.data.local.CommitmentRepository
import one.credify.core.network.restapi.NetworkClient
import one.credify.sdk.core.api.CoreAccountApi
import one.credify.sdk.core.api.CoreAddressApi
import one.credify.sdk.core.api.CoreAnalyticApi
import one.credify.sdk.core.api.CoreClaimApi
import one.credify.sdk.core.api.CoreCommitmentApi
import one.credify.sdk.core.api.CoreEmailApi
import one.credify.sdk.core.api.CoreKYCApi
import one.credify.sdk.core.api.CoreKeyManagementApi
import one.credify.sdk.core.api.CoreOfferApi
import one.credify.sdk.core.api.CorePhoneNumberApi
import one.credify.sdk.core.api.CoreReferralApi
import one.credify.sdk.core.api.impl.CoreAccountApiImpl
import one.credify.sdk.core.api.impl.CoreAddressApiImpl
import one.credify.sdk.core.api.impl.CoreAnalyticApiImpl
import one.credify.sdk.core.api.impl.CoreClaimApiImpl
import one.credify.sdk.core.api.impl.CoreCommitmentApiImpl
import one.credify.sdk.core.api.impl.CoreEmailApiImpl
import one.credify.sdk.core.api.impl.CoreKYCApiImpl
import one.credify.sdk.core.api.impl.CoreKeyManagementApiImpl
import one.credify.sdk.core.api.impl.CoreLocalDBApiImpl
import one.credify.sdk.core.api.impl.CoreOfferApiImpl
import one.credify.sdk.core.api.impl.CorePhoneNumberApiImpl
import one.credify.sdk.core.api.impl.CoreReferralApiImpl
import one.credify.sdk.core.model.Environment

/**
 * The core APIs over the core repositories. Building it sets up what they share: the preferences,
 * the local database (opened with the key from key management) and the REST client's base URL and
 * user agent.
 */
class CredifyAPI private constructor(apiKey: String) {
    val coreOfferApi: CoreOfferApi =
        CoreOfferApiImpl(OfferRepository(), KeyManagementRepository(), AccountRepository(), ClaimRepository())
    val coreKycApi: CoreKYCApi = CoreKYCApiImpl(KYCRepository(), AccountRepository())
    /**
     * Only the account and phone number APIs receive the raw apiKey.
     */
    val coreAccountApi: CoreAccountApi =
        CoreAccountApiImpl(AccountRepository(), KeyManagementRepository(), ClaimRepository(), apiKey)
    val coreReferralApi: CoreReferralApi = CoreReferralApiImpl(ReferralRepository())
    val coreKeyManagementApi: CoreKeyManagementApi = CoreKeyManagementApiImpl(KeyManagementRepository())
    val coreClaimApi: CoreClaimApi = CoreClaimApiImpl(AccountRepository(), KeyManagementRepository(), ClaimRepository())
    val coreCommitmentApi: CoreCommitmentApi =
        CoreCommitmentApiImpl(CommitmentRepository(), AccountRepository(), KeyManagementRepository())
    val coreEmailApi: CoreEmailApi = CoreEmailApiImpl(EmailRepository())
    val corePhoneNumberApi: CorePhoneNumberApi =
        CorePhoneNumberApiImpl(AccountRepository(), PhoneNumberRepository(), apiKey)
    val coreAnalyticApi: CoreAnalyticApi = CoreAnalyticApiImpl(AnalyticRepository())
    val coreAddressApi: CoreAddressApi = CoreAddressApiImpl(AddressRepository())
    /**
     * Private; it is used only by clearCache and Builder.build, and both open the database with
     * the encryption key from key management.
     */
    private val coreLocalDBApi = CoreLocalDBApiImpl()

    /** Drops the cached access tokens and the locally stored entity and claims. */
    fun clearCache() {
        // All three cached access tokens are set to null, so none of them is reused by later calls
        // that read them from SharedPrefs.
        SharedPrefs.accessToken = null
        SharedPrefs.apiKeyAccessToken = null
        SharedPrefs.marketApiKeyAccessToken = null
        // The database is deleted and set up again at once with the same key, the same way build
        // does it.
        coreLocalDBApi.deleteDB()
        coreLocalDBApi.initDB(coreKeyManagementApi.realmEncryptionKey)
    }

    class Builder {
        private var mContext: Context? = null
        /**
         * Unless the with methods are called, build uses an empty API key, the SANDBOX environment
         * and an empty user agent.
         */
        private var mApiKey = ""
        private var mEnvironment = Environment.SANDBOX
        private var mUserAgent = ""

        /**
         * Only the application context is kept, so a builder that is passed an Activity does not
         * keep that Activity alive.
         */
        fun withContext(context: Context) = apply { mContext = context.applicationContext }

        fun withApiKey(apiKey: String) = apply { mApiKey = apiKey }

        fun withEnvironment(environment: Environment) = apply { mEnvironment = environment }

        fun withUserAgent(userAgent: String) = apply { mUserAgent = userAgent }

        fun build(): CredifyAPI {
            // requireNotNull throws IllegalArgumentException if withContext was never called,
            // before any global state is changed.
            SharedPrefs.init(requireNotNull(mContext), PREFS_KEY)
            // For example, withEnvironment(Environment.UAT) with the system property unset sets
            // the UAT host here, before any API is constructed.
            NetworkClient.baseUrl = restUrl(mEnvironment)
            val api = CredifyAPI(mApiKey)
            api.coreAccountApi.setUserAgent(mUserAgent)
            api.coreLocalDBApi.initDB(api.coreKeyManagementApi.realmEncryptionKey)
            return api
        }
    }

    companion object {
        /**
         * Name under which SharedPrefs.init opens the preferences.
         */
        private const val PREFS_KEY = "one.credify.sdk"

        /** The Java system property that points the REST API (and the eKYC proxy under it) at another host. */
        const val API_URL_PROPERTY = "credify.api.url"

        fun restUrl(environment: Environment): String = System.getProperty(API_URL_PROPERTY)
            ?.let { it.trimEnd('/') + "/" } ?: when (environment) {
            // The when has a branch for every Environment value, and each base URL ends with a
            // slash, as the property branch ensures too.
            Environment.DEVELOP -> "https://dev-api.alpha-host.example/"
            Environment.UAT -> "https://uat-api.beta-host.example/"
            Environment.SIT -> "https://sit-api.alpha-host.example/"
            Environment.SANDBOX -> "https://sandbox-api.beta-host.example/"
            Environment.RELEASE -> "https://api.gamma-host.example/"
        }
    }
}
