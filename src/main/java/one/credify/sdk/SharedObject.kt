package one.credify.sdk

import one.credify.core.data.SharedPrefs
import one.credify.sdk.core.CredifyAPI
import one.credify.sdk.core.model.OfferDetail
import one.credify.sdk.core.model.ProductType
import one.credify.sdk.core.model.UserProfile

/**
 * The process-wide state of the SDK: the instance CredifySDK.Builder built, and what the page on
 * screen works on (selected offer, user, market), which the page's close handler clears.
 */
class SharedObject private constructor() {
    private var mSdk: CredifySDK? = null
    private var mApi: CredifyAPI? = null

    val isSDKInitialized: Boolean get() = mSdk != null

    /**
     * Throws IllegalAccessException until setSDK has run. Check isSDKInitialized first to avoid
     * that.
     */
    val sdk: CredifySDK get() = mSdk ?: throw IllegalAccessException("The SDK is not initialized yet")

    var selectedOffer: OfferDetail? = null
    var user: UserProfile? = null
    var marketId: String? = null
    var marketName: String? = null
    var productTypes: List<ProductType> = emptyList()
    var entityId: String? = null
    var language: String? = null
        /**
         * Only setLanguage writes this, so the field and the API locale stay in step.
         */
        private set
    var offerShowingCloseButtonUrls: List<String> = emptyList()
    var passportShowingCloseButtonUrls: List<String> = emptyList()
    var serviceInstanceShowingCloseButtonUrls: List<String> = emptyList()

    /** The user's id at Credify, cached from the last offer list. */
    var credifyId: String? = null
        private set

    /**
     * Throws the same way as sdk when no SDK is set.
     */
    val sessionId: String get() = sdk.sessionId

    val userAgent: String get() = SharedPrefs.userAgent

    fun setSDK(sdk: CredifySDK) {
        mSdk = sdk
    }

    fun setAPI(api: CredifyAPI) {
        mApi = api
    }

    fun cacheCredifyId(credifyId: String?) {
        this.credifyId = credifyId
    }

    fun clearCredifyId() {
        credifyId = null
    }

    /** Also sent as the Accept-Language of the API calls from now on. */
    fun setLanguage(language: String) {
        this.language = language
        // The API locale changes only once setAPI has been called. Before that, only the field is
        // updated.
        mApi?.coreAccountApi?.setLocale(language)
    }

    companion object {
        @get:JvmName("instance")
        val instance = SharedObject()

        @JvmStatic
        fun getInstance() = instance
    }
}
