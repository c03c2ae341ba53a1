package one.credify.sdk.scenes.account.login

import one.credify.sdk.core.CredifyError
import one.credify.sdk.core.model.UserProfile
import one.credify.sdk.scenes.base.BaseContract

/**
 * Logging in with a password to the account whose credify id the host gave.
 */
class LoginContract {
    interface View : BaseContract.View {
        fun onLoginSuccess()
        fun onLoginFailed(error: CredifyError?)
    }

    interface Presenter : BaseContract.Presenter<View> {
        /**
         * The profile whose phone the login description shows; null gives an empty number.
         */
        val userProfile: UserProfile?
        fun login(password: String)
    }
}
