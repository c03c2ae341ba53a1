package one.credify.sdk.scenes.account.create

import one.credify.sdk.core.CredifyError
import one.credify.sdk.core.model.UserProfile
import one.credify.sdk.scenes.base.BaseContract

/**
 * Creating an account with a password for the user's phone number, confirmed by a code sent to it.
 */
class CreateAccountContract {
    interface View : BaseContract.View {
        fun onSendCodeSuccess()
        fun onSendCodeFailed(error: CredifyError?)
        fun onCreateAccountSuccess()
        fun onCreateAccountFailed(error: CredifyError?)
    }

    interface Presenter : BaseContract.Presenter<View> {
        /**
         * Null when the account use case holds no profile; sendCode and createAccount then fail
         * with a null error.
         */
        val userProfile: UserProfile?
        fun isValidPassword(password: String): Boolean
        fun sendCode()
        /**
         * code is the one sendCode sent to the profile's phone.
         */
        fun createAccount(password: String, code: String)
    }
}
