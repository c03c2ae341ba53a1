/*
 * Pairs a view that hears update success, carrying the new email, or failure, whose error may be
 * null, with a presenter that checks and submits emails.
 */
package one.credify.sdk.scenes.account.changeEmail

import one.credify.sdk.core.CredifyError
import one.credify.sdk.scenes.base.BaseContract

class ChangeEmailContract {
    interface View : BaseContract.View {
        fun onUpdateEmailSuccess(email: String)
        fun onUpdateEmailFailed(error: CredifyError?)
    }

    interface Presenter : BaseContract.Presenter<View> {
        fun isValidEmail(email: String): Boolean
        fun updateEmail(email: String)
    }
}
