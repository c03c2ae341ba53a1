/*
 * Declares the passport screen's view and presenter. The presenter exposes the page URL, service
 * instance URL, user agent and environment. It reads its input from an Activity's Intent, posts a
 * login message and decides back and close button visibility from a URL string. Whether the page
 * is still loading is reported through a callback.
 */
package one.credify.sdk.scenes.passport

import android.content.Intent

import one.credify.sdk.core.model.Environment
import one.credify.sdk.scenes.base.BaseContract

class PassportContract {
    interface View: BaseContract.View {
    }

    interface Presenter : BaseContract.Presenter<PassportContract.View> {
        val url: String
        val serviceInstanceUrl: String
        val userAgent: String
        val environment: Environment

        fun getInputData(activity: PassportActivity, intent: Intent)

        fun pageShow()

        fun pageClose()

        fun doPostMessageForLoggingIn(url: String)

        fun subscribePostMessage()

        fun isBackButtonVisible(url: String?): Boolean

        fun isCloseButtonVisible(url: String?): Boolean

        fun isLoading(onResult: (Boolean) -> Unit)

        fun goToPreviousPageOrClose()

        fun onBackPressed()
    }
}
