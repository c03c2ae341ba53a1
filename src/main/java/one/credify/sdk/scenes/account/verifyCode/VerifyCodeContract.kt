/*
 * Defines the view callbacks and presenter operations for checking a phone or email verification
 * code, extending the send-code contract so the same screen can also resend codes. Success
 * callbacks carry both the current and new value plus the resulting claims, and failure callbacks
 * take a nullable error.
 */
package one.credify.sdk.scenes.account.verifyCode

import one.credify.sdk.core.CredifyError
import one.credify.sdk.core.model.Claim
import one.credify.sdk.core.model.Phone
import one.credify.sdk.scenes.account.sendVerificationCode.SendVerificationCodeContract

object VerifyCodeContract {

  interface View: SendVerificationCodeContract.View {
    fun onVerifyPhoneNumberSuccess(phone: Phone, newPhone: Phone?, claimList: ArrayList<Claim>)
    fun onVerifyPhoneNumberFailed(error: CredifyError?)
    fun onVerifyEmailSuccess(email: String, newEmail: String?, claimList: ArrayList<Claim>)
    fun onVerifyEmailFailed(error: CredifyError?)
  }

  interface Presenter : SendVerificationCodeContract.Presenter<View> {
    val marketName: String
    fun verifyPhoneNumber(phone: Phone, newPhone: Phone?, code: String)
    fun verifyEmail(email: String, newEmail: String?, code: String)
  }
}
