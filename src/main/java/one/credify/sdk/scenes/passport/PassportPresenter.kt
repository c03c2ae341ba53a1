/*
 * Drives a WebView screen that shows one of three page kinds (passport, service instance or
 * offer), chosen once from the launching intent by getInputData, which must run before the other
 * members. The page URL, the back and close button rules, the page-show and page-close
 * notifications and the handling of incoming messages all branch on that stored page type.
 * Messages from the page arrive through a JavaScript interface named "android". They are handled
 * only while the WebView sits on an origin derived from the use case URLs. Replies go back through
 * window.postMessage, addressed to that same origin. The page also sends URL prefixes that decide
 * when the close button shows; these are stored on the shared object and read later by
 * isCloseButtonVisible.
 */
package one.credify.sdk.scenes.passport

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import one.credify.sdk.customView.HeaderBarView
import one.credify.sdk.CredifySDK
import one.credify.sdk.core.extension.getSafeString
import one.credify.sdk.core.extension.getSafeStringList
import one.credify.sdk.core.model.Environment
import one.credify.sdk.core.model.RedemptionResult
import one.credify.sdk.domain.PassportUseCaseProtocol
import one.credify.sdk.scenes.base.BasePresenter
import one.credify.sdk.scenes.passport.model.PageType
import one.credify.sdk.scenes.passport.model.PostMessage
import org.json.JSONObject

/**
 * The WebView and header bar are passed as lambdas, so each access through webView or headerBar
 * resolves the current instance rather than one captured at construction.
 */
class PassportPresenter(
    private val mPassportUseCase: PassportUseCaseProtocol,
    private val mWebView: () -> WebView,
    private val mHeaderBar: () -> HeaderBarView
) : BasePresenter<PassportContract.View>(), PassportContract.Presenter {
    private val webView: WebView get() = mWebView()
    private val headerBar: HeaderBarView get() = mHeaderBar()
    /**
     * These are getters, so they follow any change to passportUrl; with passportUrl P this yields
     * P/pending-offer and the next line yields P/canceled-offer.
     */
    private val pendingUrl get() = "${mPassportUseCase.passportUrl}/pending-offer"
    private val canceledUrl get() = "${mPassportUseCase.passportUrl}/canceled-offer"
    /**
     * Stays UNKNOW until getInputData accepts an intent; while UNKNOW, url resolves to
     * badRequestUrl and every visibility check falls to its default branch.
     */
    private var pageType: PageType = PageType.UNKNOW

    override val url: String
        get() = when (pageType) {
            PageType.PASSPORT -> mPassportUseCase.loginUrl
            // getInputData sets this type only after checking that marketId is non-null. Each
            // product type appends another "product-types[]" parameter, so two types give two
            // entries under the same key.
            PageType.SERVICE_INSTANCE -> {
                val builder = Uri.parse(serviceInstanceUrl).buildUpon()
                builder.appendQueryParameter("market-id", mPassportUseCase.marketId)
                mPassportUseCase.productTypes.forEach {
                    builder.appendQueryParameter("product-types[]", it.value)
                }
                builder.build().toString()
            }
            PageType.OFFER -> mPassportUseCase.redeemOfferUrl
            else -> mPassportUseCase.badRequestUrl
        }

    override val serviceInstanceUrl: String
        get() = mPassportUseCase.serviceInstanceUrl

    override val userAgent: String
        get() = mPassportUseCase.userAgent
    override val environment: Environment
        get() = mPassportUseCase.environment

    /**
     * Finishes the activity on a missing extra, an unknown name, or a missing user, market id or
     * offer; in those cases pageType keeps its previous value.
     */
    override fun getInputData(activity: PassportActivity, intent: Intent) {
        val pageType = intent.getStringExtra("PAGE_TYPE_INTENT")
        if (pageType == null) {
            activity.finish()
            return
        }
        when (pageType) {
            PageType.PASSPORT.name -> {
                if (mPassportUseCase.user == null) {
                    Log.e("PassportPresenter", "User is null")
                    activity.finish()
                    return
                }
                this.pageType = PageType.PASSPORT
            }
            PageType.SERVICE_INSTANCE.name -> {
                if (mPassportUseCase.marketId == null || mPassportUseCase.user == null) {
                    Log.e("PassportPresenter", "User or MarketId is null")
                    activity.finish()
                    return
                }
                this.pageType = PageType.SERVICE_INSTANCE
            }
            PageType.OFFER.name -> {
                if (mPassportUseCase.offer == null || mPassportUseCase.user == null) {
                    Log.e("PassportPresenter", "User or Offer is null")
                    activity.finish()
                    return
                }
                this.pageType = PageType.OFFER
            }
            else -> {
                Log.e("PassportPresenter", "Unsupported page type: $pageType")
                activity.finish()
            }
        }
    }

    /**
     * Offer pages send no show notification here, although pageClose does notify for them.
     */
    override fun pageShow() {
        when (pageType) {
            PageType.PASSPORT -> mPassportUseCase.sdk.passportPageShow()
            PageType.SERVICE_INSTANCE -> mPassportUseCase.sdk.serviceInstancePageShow()
            else -> { }
        }
    }

    override fun pageClose() {
        when (pageType) {
            PageType.PASSPORT -> mPassportUseCase.sdk.passportPageClose()
            PageType.SERVICE_INSTANCE -> mPassportUseCase.sdk.serviceInstancePageClose()
            PageType.OFFER -> mPassportUseCase.sdk.offerPageClose()
            else -> { }
        }
    }

    override fun doPostMessageForLoggingIn(url: String) {
        // Login data is posted only for pages under loginUrl and only when a user exists;
        // doPostMessage then also requires an allowed origin.
        if (url.startsWith(mPassportUseCase.loginUrl) && mPassportUseCase.user != null) {
            doPostMessage(webView, mPassportUseCase.createJsonDataForLoggingInOnWeb())
        }
    }

    /**
     * Pages that are blank or outside passportUrl always show back. Inside it, pending and
     * canceled offer pages show back on passport and service instance screens. Otherwise back is
     * the opposite of close, so a WebView with no history (close forced true) hides back.
     */
    override fun isBackButtonVisible(url: String?): Boolean {
        if (url.isNullOrBlank()) return true
        if (!url.startsWith(mPassportUseCase.passportUrl)) return true
        return when (pageType) {
            PageType.PASSPORT, PageType.SERVICE_INSTANCE -> {
                if (url.startsWith(pendingUrl) || url.startsWith(canceledUrl)) true
                else !isCloseButtonVisible(url)
            }
            else -> !isCloseButtonVisible(url)
        }
    }

    /**
     * Checks run in order: blank URL, foreign URL or no back history each force true. After that,
     * the result comes from the page type and the prefix lists the page sent; empty lists give
     * false.
     */
    override fun isCloseButtonVisible(url: String?): Boolean {
        if (url.isNullOrBlank()) return true
        if (!url.startsWith(mPassportUseCase.passportUrl)) return true
        if (webView.canGoBack().not()) return true
        val sharedObject = mPassportUseCase.sharedObject
        return when (pageType) {
            PageType.PASSPORT -> {
                if (url.startsWith("${mPassportUseCase.passportUrl}/")) {
                    val uri = Uri.parse(url)
                    // A URL directly under passportUrl/ whose path has no last segment counts as
                    // the passport root, where close is always shown.
                    if (uri.lastPathSegment.isNullOrEmpty()) return true
                }
                if (url.startsWith(pendingUrl) || url.startsWith(canceledUrl)) false
                else sharedObject.passportShowingCloseButtonUrls.any { url.startsWith(it) }
            }
            PageType.SERVICE_INSTANCE -> {
                if (url.startsWith(pendingUrl) || url.startsWith(canceledUrl)) false
                else sharedObject.serviceInstanceShowingCloseButtonUrls.any { url.startsWith(it) }
            }
            PageType.OFFER -> {
                sharedObject.offerShowingCloseButtonUrls.any { url.startsWith(it) }
            }
            else -> true
        }
    }

    /**
     * Asynchronous: the script runs on the view's thread, and evaluateJavascript hands back the
     * JSON text of the expression, so a boolean arrives as the string "true" or "false".
     */
    override fun isLoading(onResult: (Boolean) -> Unit) {
        val wv = webView
        wv.post {
            // The page is still loading while its loading component is present
            wv.evaluateJavascript("document.getElementById('$LOADING_COMPONENT_ID') != null") { result ->
                onResult(result == "true")
            }
        }
    }

    /**
     * Recomputed on each access. It includes the origin of url, which depends on pageType; entries
     * that do not parse to an origin are dropped.
     */
    private val allowedOrigins: Set<String>
        get() = listOf(mPassportUseCase.passportUrl, url, serviceInstanceUrl)
            .mapNotNull { originOf(it) }
            .toSet()

    private fun originOf(value: String?): String? {
        if (value.isNullOrBlank()) return null
        val uri = Uri.parse(value)
        val scheme = uri.scheme ?: return null
        val host = uri.host ?: return null
        return if (uri.port != -1) "$scheme://$host:${uri.port}" else "$scheme://$host"
    }

    /**
     * Null when the WebView has no URL or its origin is not in allowedOrigins.
     */
    private fun currentAllowedOrigin(wv: WebView): String? {
        val origin = originOf(wv.url) ?: return null
        return if (origin in allowedOrigins) origin else null
    }

    /**
     * The origin is read when the posted block runs, so a navigation between the call and the run
     * is taken into account. The message is inlined as a JavaScript expression, so it must be JSON
     * text; the origin is quoted as a string literal.
     */
    private fun doPostMessage(wv: WebView, message: String) {
        wv.post {
            val origin = currentAllowedOrigin(wv) ?: return@post
            wv.evaluateJavascript("window.postMessage($message, ${JSONObject.quote(origin)})", null)
        }
    }

    /**
     * JavaScript interface methods are called off the UI thread, so each message is reposted to
     * the view's thread. The current URL is read there and checked against the allowed origins
     * before the message is dispatched.
     */
    override fun subscribePostMessage() {
        val wv = webView
        wv.addJavascriptInterface(
            PassportBridge { message ->
                wv.post {
                    if (currentAllowedOrigin(wv) != null) onReceivePostMessage(message)
                }
            },
            "android"
        )
    }

    /**
     * The URL is captured before the asynchronous loading check. Requests made while the page is
     * loading are dropped, and a WebView with no history closes the screen.
     */
    override fun goToPreviousPageOrClose() {
        val wv = mWebView()
        val url = wv.url
        isLoading {
            if (it) return@isLoading
            if (wv.canGoBack().not()) {
                close()
                return@isLoading
            }
            when (pageType) {
                PageType.PASSPORT, PageType.SERVICE_INSTANCE -> {
                    if (url != null) {
                        // From a pending or canceled page, it jumps back to the first history
                        // entry: with currentIndex 3, goBackOrForward(-3) lands on index 0.
                        if (url.startsWith(pendingUrl) || url.startsWith(canceledUrl)) { // pending or canceled offer page
                            val list = wv.copyBackForwardList()
                            val currentIndex = list.currentIndex
                            if (wv.canGoBackOrForward(-currentIndex)) {
                                wv.goBackOrForward(-currentIndex)
                                return@isLoading
                            }
                        }
                    }
                }
                else -> {}
            }
            wv.goBack()
        }
    }

    /**
     * Prefers going back, falls back to closing, and does nothing when neither button would be
     * visible.
     */
    override fun onBackPressed() {
        val wv = mWebView()
        if (isBackButtonVisible(wv.url)) {
            goToPreviousPageOrClose()
        } else if (isCloseButtonVisible(wv.url)) {
            close()
        }
    }

    /**
     * Unparseable messages and messages of any other type are ignored. Both ACTION_CLOSE and
     * BNPL_PAYMENT_COMPLETE close the screen, and unknown actions are dropped.
     */
    private fun onReceivePostMessage(messageStr: String) {
        val message = mPassportUseCase.parsePostMessage(messageStr) ?: return
        if (message.type != "CREDIFY-PASSPORT-APP" && message.type != "BNPL-PROXY-APP-EVENT") return
        val action = message.action
        when {
            action == PostMessage.ReceiveMessageType.INITIAL_LOAD_COMPLETED.value ->
                passportLoadCompleted(pageType, message)
            action == PostMessage.ReceiveMessageType.CREATE_USER_COMPLETED.value ->
                passportCreateUserCompleted(pageType, message)
            action == PostMessage.ReceiveMessageType.OFFER_TRANSACTION_STATUS_CHANGED.value ->
                passportOfferTransactionStatusChanged(pageType, message)
            action == PostMessage.ReceiveMessageType.ACTION_CLOSE.value ->
                passportClose(pageType, message)
            action == PostMessage.ReceiveMessageType.BNPL_PAYMENT_COMPLETE.value ->
                passportClose(pageType, message)
            action == PostMessage.ReceiveMessageType.SEND_PATHS_FOR_SHOWING_CLOSE_BUTTON.value ->
                passportSendPathsForShowingCloseButton(message)
        }
    }

    /**
     * Only offer pages answer the initial load, by sending the redemption data.
     */
    private fun passportLoadCompleted(pageType: PageType, message: PostMessage.Message) {
        when (pageType) {
            PageType.OFFER -> {
                doPostMessage(webView, mPassportUseCase.createJsonDataForRedeemingOffer())
            }
            else -> {}
        }
    }

    /**
     * Without a push-claim callback or a credifyId, the page is told the claim failed. Otherwise
     * the ids are cached first, and then the callback's result is relayed to the page. A missing
     * user returns after caching and sends no reply.
     */
    private fun passportCreateUserCompleted(pageType: PageType, message: PostMessage.Message) {
        when (pageType) {
            PageType.PASSPORT, PageType.OFFER -> {
                val callback = mPassportUseCase.sdk.pushClaimCallback
                val payload = message.payloadAsJsonObject
                val credifyId = payload.getSafeString("credifyId")
                if (callback == null || credifyId == null) {
                    doPostMessage(webView, mPassportUseCase.createJsonDataForPushedClaim(isSuccess = false))
                    return
                }
                val entityId = payload.getSafeString("entityId")
                // Track
                val sharedObject = mPassportUseCase.sharedObject
                sharedObject.cacheCredifyId(credifyId)
                sharedObject.entityId = entityId
                // Callback
                val user = mPassportUseCase.user ?: return
                callback.onPushClaim(
                    credifyId,
                    user,
                    object : CredifySDK.PushClaimResultCallback {
                        override fun onPushClaimResult(isSuccess: Boolean) {
                            doPostMessage(webView, mPassportUseCase.createJsonDataForPushedClaim(isSuccess))
                        }
                    }
                )
            }
            else -> {}
        }
    }

    private fun passportOfferTransactionStatusChanged(pageType: PageType, message: PostMessage.Message) {
        when (pageType) {
            PageType.OFFER -> {
                val payload = message.payloadAsJsonObject
                val status = payload.getSafeString("status") ?: return
                try {
                    // The status must match a RedemptionResult constant name exactly; valueOf
                    // throws otherwise, and the catch below discards the message.
                    val offerRedemptionResult = RedemptionResult.valueOf(status)
                    // Update to SharedObject
                    val selectedOffer = mPassportUseCase.sharedObject.selectedOffer
                    selectedOffer?.redemptionResult = offerRedemptionResult
                    // Update UI
                    if (offerRedemptionResult == RedemptionResult.CANCELED && pageType == PageType.OFFER) {
                        // The back button is hidden half a second after the cancellation is
                        // handled.
                        headerBar.postDelayed({
                            headerBar.setBackButtonVisibility(View.INVISIBLE)
                        }, 500L)
                    }
                } catch (e: Exception) {
                }
            }
            else -> {}
        }
    }

    private fun passportClose(pageType: PageType, message: PostMessage.Message) {
        close()
    }

    /**
     * Finishes only when the WebView's context is an Activity, switching to its UI thread because
     * callers may be on other threads; any other context leaves the screen open.
     */
    private fun close() {
        val act = webView.context
        if (act is Activity) act.runOnUiThread { act.finish() }
    }

    /**
     * The page sends relative paths under three keys. Each path is prefixed with passportUrl, so
     * "/done" becomes P/done, and all three lists are replaced together.
     */
    private fun passportSendPathsForShowingCloseButton(message: PostMessage.Message) {
        val jsonObject = message.payloadAsJsonObject
        val sharedObject = mPassportUseCase.sharedObject
        sharedObject.offerShowingCloseButtonUrls = jsonObject.getSafeStringList("normalOffer").map {
            sharedObject.sdk.passportUrl + it
        }
        sharedObject.passportShowingCloseButtonUrls = jsonObject.getSafeStringList("passport").map {
            sharedObject.sdk.passportUrl + it
        }
        sharedObject.serviceInstanceShowingCloseButtonUrls = jsonObject.getSafeStringList("serviceInstance").map {
            sharedObject.sdk.passportUrl + it
        }
    }

    /**
     * Exposed to page scripts as android.postMessage(text), because subscribePostMessage registers
     * it under the name "android".
     */
    class PassportBridge(private val mOnReceivePostMessage: (String) -> Unit) {
        @JavascriptInterface
        fun postMessage(message: String) {
            mOnReceivePostMessage(message)
        }
    }

    companion object {
        /**
         * The element whose presence isLoading treats as meaning that the page is still loading.
         */
        private const val LOADING_COMPONENT_ID = "credify-main-loading-component"
    }
}
