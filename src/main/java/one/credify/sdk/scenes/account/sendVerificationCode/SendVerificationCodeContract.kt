/*
 * Pairs a view and presenter for sending a verification code: the presenter takes a phone or email
 * send request, and the view gets a success callback carrying that target or a failure callback
 * with a nullable error.
 */
package one.credify.sdk.scenes.account.sendVerificationCode

import one.credify.sdk.core.CredifyError
import one.credify.sdk.core.model.Phone
import one.credify.sdk.scenes.base.BaseContract

class SendVerificationCodeContract {

    interface View : BaseContract.View {
        fun onSendCodeForVerifyingPhoneNumberSuccess(phone: Phone)
        fun onSendCodeForVerifyingPhoneNumberFailed(error: CredifyError?)
        fun onSendCodeForVerifyingEmailSuccess(email: String)
        fun onSendCodeForVerifyingEmailFailed(error: CredifyError?)
    }

    interface Presenter<in V : View> : BaseContract.Presenter<V> {
        fun sendCodeForVerifyingPhoneNumber(phone: Phone)
        fun sendCodeForVerifyingEmail(email: String)
    }
}
