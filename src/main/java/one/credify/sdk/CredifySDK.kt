/*
 * Builds and holds the SDK object that host apps use to fetch and show offers, referrals and
 * passport pages. Builder checks the context and API key, creates a CredifyAPI client, wraps it in
 * CredifySDK, and registers both with SharedObject. After that, the companion's instance getter
 * returns the object; reading instance before build() throws. Deprecated offer and referral
 * methods forward to lazily created OfferApi and ReferralApi objects, which receive use cases
 * assembled from the core APIs exposed by CredifyAPI. Page callbacks live in mutable fields, and
 * the close methods clear them and reset per-session data in SharedObject.
 */
package one.credify.sdk

import android.annotation.SuppressLint
import android.content.Context
import io.reactivex.Observable
import java.util.Locale
import one.credify.sdk.api.OfferApi
import one.credify.sdk.api.PassportApi
import one.credify.sdk.api.ReferralApi
import one.credify.sdk.api.impl.OfferApiImpl
import one.credify.sdk.api.impl.PassportApiImpl
import one.credify.sdk.api.impl.ReferralApiImpl
import one.credify.sdk.core.CredifyAPI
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
import one.credify.sdk.core.callback.OfferListCallback
import one.credify.sdk.core.model.Environment
import one.credify.sdk.core.model.Offer
import one.credify.sdk.core.model.OfferList
import one.credify.sdk.core.model.RedemptionResult
import one.credify.sdk.core.model.UserProfile
import one.credify.sdk.core.request.GetOfferListParam
import one.credify.sdk.core.requireStringNotEmpty
import one.credify.sdk.domain.AccountUseCase
import one.credify.sdk.domain.AccountUseCaseProtocol
import one.credify.sdk.domain.AddressUseCase
import one.credify.sdk.domain.AddressUseCaseProtocol
import one.credify.sdk.domain.AnalyticUseCase
import one.credify.sdk.domain.AnalyticUseCaseProtocol
import one.credify.sdk.domain.ClaimUseCase
import one.credify.sdk.domain.ClaimUseCaseProtocol
import one.credify.sdk.domain.CommitmentUseCase
import one.credify.sdk.domain.CommitmentUseCaseProtocol
import one.credify.sdk.domain.EmailUseCase
import one.credify.sdk.domain.EmailUseCaseProtocol
import one.credify.sdk.domain.KYCUseCase
import one.credify.sdk.domain.KYCUseCaseProtocol
import one.credify.sdk.domain.KeyManagementUseCase
import one.credify.sdk.domain.KeyManagementUseCaseProtocol
import one.credify.sdk.domain.OfferUseCase
import one.credify.sdk.domain.OfferUseCaseProtocol
import one.credify.sdk.domain.PassportUseCase
import one.credify.sdk.domain.PassportUseCaseProtocol
import one.credify.sdk.domain.PhoneNumberUseCase
import one.credify.sdk.domain.PhoneNumberUseCaseProtocol
import one.credify.sdk.domain.ReferralUseCase
import one.credify.sdk.domain.ReferralUseCaseProtocol
import one.credify.sdk.protocol.UIOfferProtocol

/**
 * Instances come only from Builder because the constructor is private. The API key captured here
 * is handed to the account, offer and referral use cases each time one of them is built.
 */
@Suppress("DeprecatedCallableAddReplaceWith")
class CredifySDK private constructor(private val mApi: CredifyAPI,
                                     private var mApiKey: String,
                                     internal val environment: Environment,
                                     internal val theme: ServiceXThemeConfig) : UIOfferProtocol {

    /**
     * onClose receives the status computed in offerPageClose, and onOpenUrl is reached only
     * through this class's onOpenUrl method.
     */
    interface OfferPageCallback {
        fun onClose(status: RedemptionResult)

        fun onOpenUrl(url: String)
    }

    /**
     * Gives the host app a credify id, a user profile and a result callback; the implementer
     * reports its outcome through onPushClaimResult on that callback.
     */
    interface PushClaimCallback {
        fun onPushClaim(credifyId: String, user: UserProfile, resultCallback: PushClaimResultCallback)
    }

    interface PushClaimResultCallback {
        fun onPushClaimResult(isSuccess: Boolean)
    }

    /**
     * Adds error reporting to the show and close notifications inherited from PageCallback.
     */
    interface OnShowReferralResultCallback : PageCallback {
        fun onError(ex: Exception)
    }

    interface PassportPageCallback : PageCallback

    /**
     * onShow and onClose are fired by passportPageShow/passportPageClose and by
     * serviceInstancePageShow/serviceInstancePageClose, depending on which field holds the
     * callback.
     */
    interface PageCallback {
        fun onShow()

        fun onClose()
    }

    /**
     * These fields are mutable and internal, and each close method sets its own field back to
     * null. This means a finished page does not keep calling the host's listener.
     */
    internal var pushClaimCallback: PushClaimCallback? = null
    internal var offerPageCallback: OfferPageCallback? = null
    internal var passportPageCallback: PassportPageCallback? = null
    internal var serviceInstancePageCallback: PageCallback? = null
    /**
     * Only the presence of the system property is tested, not its value. When the property is set,
     * the URL is CredifyAPI.restUrl(environment) followed by "v1/vnpt"; otherwise a fixed URL is
     * picked per environment.
     */
    internal val vnptProxyUrl: String = System.getProperty(CredifyAPI.API_URL_PROPERTY)
        ?.let { CredifyAPI.restUrl(environment) + "v1/vnpt" } ?: when (environment) {
        Environment.DEVELOP -> "https://dev-api.alpha-host.example/v1/vnpt"
        Environment.UAT -> "https://uat-api.beta-host.example/v1/vnpt"
        Environment.SIT -> "https://sit-api.alpha-host.example/v1/vnpt"
        Environment.SANDBOX -> "https://sandbox-api.beta-host.example/v1/vnpt"
        Environment.RELEASE -> "https://api.gamma-host.example/v1/vnpt"
    }
    /**
     * Unlike vnptProxyUrl, the passport URL has no system-property override and depends only on
     * the environment.
     */
    internal val passportUrl: String = when (environment) {
        Environment.DEVELOP -> "https://dev-passport.alpha-host.example"
        Environment.UAT -> "https://uat-passport.beta-host.example"
        Environment.SIT -> "https://sit-passport.alpha-host.example"
        Environment.SANDBOX -> "https://sandbox-passport.beta-host.example"
        Environment.RELEASE -> "https://passport.gamma-host.example"
    }
    /**
     * These provider ids are chosen per environment and compared case-insensitively in
     * getReferralProvider.
     */
    internal val OCB_PROVIDER_ID: String = when(environment) {
        Environment.DEVELOP -> "ocb-provider-id-placeholder"
        Environment.UAT -> "ocb-provider-id-placeholder"
        Environment.SIT -> "ocb-provider-id-placeholder"
        Environment.SANDBOX -> "ocb-provider-id-placeholder"
        Environment.RELEASE -> ""
    }
    internal val VIP_PROVIDER_ID: String = when(environment) {
        Environment.DEVELOP -> "vip-provider-id-placeholder"
        Environment.UAT -> "vip-provider-id-placeholder"
        Environment.SIT -> "vip-provider-id-placeholder"
        Environment.SANDBOX -> "vip-provider-id-placeholder"
        Environment.RELEASE -> "vip-release-provider-id-placeholder"
    }

    /**
     * The lazy delegate reads offerUseCase once. This OfferApi therefore keeps the use case built
     * on first access, even though every direct read of offerUseCase constructs a new one.
     */
    val offerApi: OfferApi by lazy {
        OfferApiImpl(offerUseCase)
    }

    val referralApi: ReferralApi by lazy {
        ReferralApiImpl(referralUseCase)
    }

    /**
     * This is a separate lazy instance from referralApi. The deprecated showReferralResult path
     * and the public referralApi use two distinct ReferralApiImpl objects, each with its own
     * ReferralUseCase.
     */
    private val mReferralApi: ReferralApi by lazy {
        ReferralApiImpl(referralUseCase)
    }

    val passportApi: PassportApi by lazy {
        PassportApiImpl()
    }

    @Deprecated(
        message = "Using one.credify.sdk.api.OfferApi instead",
        replaceWith = ReplaceWith("offerApi.getOfferList(params = params)")
    )
    /**
     * Delegates to offerApi, so the first call here also triggers the lazy creation of that
     * OfferApi.
     */
    override fun getOfferList(params: GetOfferListParam): Observable<OfferList> {
        return offerApi.getOfferList(params = params)
    }

    @Deprecated(
        message = "Using one.credify.sdk.api.OfferApi instead",
        replaceWith = ReplaceWith("offerApi.getOfferList(params = params, callback = callback)")
    )
    override fun getOfferList(params: GetOfferListParam, callback: OfferListCallback) {
        return offerApi.getOfferList(params = params, callback = callback)
    }

    @Deprecated(
        message = "Using one.credify.sdk.api.OfferApi instead",
        replaceWith = ReplaceWith("offerApi.showOffer()")
    )
    /**
     * Passes every argument unchanged to offerApi.showOffer, so behaviour matches calling the new
     * API directly.
     */
    override fun showOffer(context: Context,
                           offer: Offer,
                           userProfile: UserProfile,
                           credifyId: String?,
                           marketName: String?,
                           pushClaimCallback: PushClaimCallback,
                           offerPageCallback: OfferPageCallback) {
        offerApi.showOffer(context, offer, userProfile,
                credifyId, marketName,
                pushClaimCallback, offerPageCallback)
    }

    @Deprecated(
        message = "Using one.credify.sdk.api.ReferralApi instead",
        replaceWith = ReplaceWith("referralApi.showReferralResult()")
    )
    @SuppressLint("CheckResult")
    override fun showReferralResult(context: Context,
                                    userProfile: UserProfile,
                                    marketName: String?,
                                    callback: OnShowReferralResultCallback) {
        // Uses mReferralApi rather than the public referralApi, so state held by one instance is
        // not seen by the other.
        mReferralApi.showReferralResult(context, userProfile,
                marketName, callback)
    }

    /**
     * These getters read from mApi on every access instead of caching, so they always reflect the
     * client passed to the constructor.
     */
    private val mCoreOfferApi: CoreOfferApi
        get() = mApi.coreOfferApi

    private val mCoreKYCApi: CoreKYCApi
        get() = mApi.coreKycApi

    private val mCoreAccountApi: CoreAccountApi
        get() = mApi.coreAccountApi

    private val mCoreReferralApi: CoreReferralApi
        get() = mApi.coreReferralApi

    private val mCoreKeyManagementApi: CoreKeyManagementApi
        get() = mApi.coreKeyManagementApi

    private val mCoreClaimApi: CoreClaimApi
        get() = mApi.coreClaimApi

    private val mCoreCommitmentApi: CoreCommitmentApi
        get() = mApi.coreCommitmentApi

    private val mCoreEmailApi: CoreEmailApi
        get() = mApi.coreEmailApi

    private val mCorePhoneNumberApi: CorePhoneNumberApi
        get() = mApi.corePhoneNumberApi

    private val mCoreAnalyticApi: CoreAnalyticApi
        get() = mApi.coreAnalyticApi

    private val mCoreAddressApi: CoreAddressApi
        get() = mApi.coreAddressApi

    /**
     * Computed once while the object is constructed, so every build() produces an SDK with its own
     * session id.
     */
    internal val sessionId: String = mCoreKeyManagementApi
            .generateCommitment()

    /**
     * Each of these getters constructs a fresh use case on every read. Two reads never return the
     * same object, and any shared state lives only in the core APIs passed in.
     */
    internal val accountUseCase: AccountUseCaseProtocol
        get() = AccountUseCase(mCoreAccountApi, mCoreKeyManagementApi,
                mCoreClaimApi, mCoreCommitmentApi, mApiKey)

    internal val claimUseCase: ClaimUseCaseProtocol
        get() = ClaimUseCase(mCoreAccountApi, mCoreKeyManagementApi, mCoreClaimApi)

    internal val commitmentUseCase: CommitmentUseCaseProtocol
        get() = CommitmentUseCase(mCoreCommitmentApi)

    internal val emailUseCase: EmailUseCaseProtocol
        get() = EmailUseCase(mCoreEmailApi)

    internal val keyManagementUseCase: KeyManagementUseCaseProtocol
        get() = KeyManagementUseCase(mCoreKeyManagementApi)

    internal val kycUseCase: KYCUseCaseProtocol
        get() = KYCUseCase(mCoreKYCApi)

    internal val phoneNumberUseCase: PhoneNumberUseCaseProtocol
        get() = PhoneNumberUseCase(mCorePhoneNumberApi)

    internal val offerUseCase: OfferUseCaseProtocol
        get() = OfferUseCase(mCoreAccountApi, mCoreOfferApi, mApiKey)

    internal val referralUseCase: ReferralUseCaseProtocol
        get() = ReferralUseCase(mCoreAccountApi, mCoreReferralApi, mApiKey)

    internal val analyticUseCase: AnalyticUseCaseProtocol
        get() = AnalyticUseCase(mCoreAnalyticApi)

    internal val passportUseCase: PassportUseCaseProtocol
        get() = PassportUseCase()

    internal val addressUseCase: AddressUseCaseProtocol
        get() = AddressUseCase(mCoreAddressApi)

    /**
     * The status is read before selectedOffer is cleared; swapping those steps would make every
     * close report CANCELED. For example, with no selected offer, or one whose redemptionResult is
     * null, the host receives CANCELED. Afterwards the selected offer, user, cached credify id and
     * both offer-flow callbacks are dropped.
     */
    internal fun offerPageClose() {
        val sharedObject = SharedObject.getInstance()
        if (null != offerPageCallback) {
            val status = sharedObject.selectedOffer?.redemptionResult ?: RedemptionResult.CANCELED
            offerPageCallback!!.onClose(status)
        }
        sharedObject.selectedOffer = null
        sharedObject.user = null
        sharedObject.cacheCredifyId(null)
        pushClaimCallback = null
        offerPageCallback = null
    }

    internal fun onOpenUrl(url: String) {
        offerPageCallback?.onOpenUrl(url)
    }

    /**
     * Notifies the host first and then clears the callback, push-claim callback, user and cached
     * credify id. selectedOffer and offerPageCallback are left untouched.
     */
    internal fun passportPageClose() {
        passportPageCallback?.onClose()
        passportPageCallback = null
        pushClaimCallback = null
        val sharedObject = SharedObject.getInstance()
        sharedObject.user = null
        sharedObject.cacheCredifyId(null)
    }

    internal fun passportPageShow() {
        passportPageCallback?.onShow()
    }

    /**
     * Resets the user, market id and product types set for the service-instance page. It does not
     * clear pushClaimCallback or the cached credify id.
     */
    internal fun serviceInstancePageClose() {
        serviceInstancePageCallback?.onClose()
        serviceInstancePageCallback = null
        val sharedObject = SharedObject.getInstance()
        sharedObject.user = null
        sharedObject.marketId = null
        sharedObject.productTypes = emptyList()
    }

    internal fun serviceInstancePageShow() {
        serviceInstancePageCallback?.onShow()
    }

    /**
     * Drops the credify id cached in SharedObject and the client-side cache in CredifyAPI. build()
     * calls this for every newly created SDK.
     */
    fun clearCache() {
        SharedObject.getInstance().clearCredifyId()
        mApi.clearCache()
    }

    fun setLanguage(language: String) {
        SharedObject.getInstance().setLanguage(language)
    }

    /**
     * Both sides are lowercased with the default locale, so an id that differs from
     * VIP_PROVIDER_ID only in letter case still maps to VIP. OCB is tested first, so it would win
     * if both configured ids matched.
     */
    internal fun getReferralProvider(providerId: String): ReferralProviderType {
        val value = providerId.toLowerCase(Locale.getDefault())
        return when(value) {
            OCB_PROVIDER_ID.toLowerCase(Locale.getDefault()) -> ReferralProviderType.OCB
            VIP_PROVIDER_ID.toLowerCase(Locale.getDefault()) -> ReferralProviderType.VIP
            else -> ReferralProviderType.UNKNOW
        }
    }

    enum class ReferralProviderType {
        OCB,
        VIP,
        UNKNOW
    }

    companion object {

        /**
         * Throws IllegalAccessException until Builder.build() has run. After that it returns
         * whatever SDK SharedObject last stored, so a later build() replaces the instance every
         * caller sees.
         */
        val instance: CredifySDK
            get() {
                if (!SharedObject.getInstance().isSDKInitialized) {
                    throw IllegalAccessException("The SDK is not initialized yet. Using " + Builder::class.simpleName + " for building the SDK")
                }

                return SharedObject.getInstance().sdk
            }
    }

    /**
     * The environment defaults to SANDBOX; the context and API key have no defaults and must be
     * set before build().
     */
    class Builder {
        private var mContext: Context? = null
        private var mApiKey: String? = null
        private var mEnvironment: Environment = Environment.SANDBOX
        private var mVersion: String? = null
        private var mTheme: ServiceXThemeConfig? = null

        fun withContext(context: Context): Builder {
            // Only the application context is stored, so an Activity passed in is not retained by
            // the builder or the SDK.
            mContext = context.applicationContext
            return this
        }

        fun withApiKey(apiKey: String): Builder {
            mApiKey = apiKey
            return this
        }

        fun withEnvironment(environment: Environment): Builder {
            mEnvironment = environment
            return this
        }

        fun withTheme(theme: ServiceXThemeConfig): Builder {
            mTheme = theme
            return this
        }

        fun withVersion(version: String): Builder {
            // An empty version is rejected here. When withVersion is never called, build() uses a
            // fixed default user-agent string instead.
            requireStringNotEmpty(version) { "version must not be empty" }
            mVersion = version
            return this
        }

        fun build(): CredifySDK {
            // Both checks run before any client is created, so a missing context or empty key
            // fails without touching SharedObject.
            requireNotNull(mContext)
            requireStringNotEmpty(mApiKey) { "API key must not be empty" }

            val api = CredifyAPI.Builder()
                    .withContext(mContext!!.applicationContext)
                    .withApiKey(mApiKey!!)
                    .withEnvironment(mEnvironment)
                    .withUserAgent(mVersion ?: "servicex/android/v0.1.16")
                    .build()

            // When no theme was given, a default ServiceXThemeConfig is built from the stored
            // application context.
            val sdk = CredifySDK(api, mApiKey!!,
                    mEnvironment, mTheme ?: ServiceXThemeConfig(mContext!!))
            // Registering the SDK and client first makes them reachable through instance.
            // clearCache then removes any credify id left over from an earlier session.
            SharedObject.getInstance().setSDK(sdk)
            SharedObject.getInstance().setAPI(api)

            sdk.clearCache()

            return sdk
        }
    }
}
