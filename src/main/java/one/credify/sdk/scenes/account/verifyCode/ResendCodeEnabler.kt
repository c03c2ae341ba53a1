/*
 * Callable run when the resend count-down finishes, restoring the resend button with the
 * fragment's own theme.
 */
package one.credify.sdk.scenes.account.verifyCode

import android.view.View
import one.credify.common.ui.custom.CountDownTextView
import one.credify.sdk.R
import one.credify.sdk.widget.AppMainFlatButton

/**
 * Hides the count-down and re-enables the resend button once the count-down ends.
 */
internal class ResendCodeEnabler(
  private val countDownView: CountDownTextView,
  private val fragment: VerifyCodeFragment
) : () -> Unit {
  override fun invoke() {
    countDownView.visibility = View.GONE
    // The fragment's view must exist when this is invoked, since view!! throws otherwise.
    with(fragment) {
      setResendCodeEnable(
        btnResendCode = view!!.findViewById<AppMainFlatButton>(R.id.btnResendCode),
        isEnable = true, theme = theme
      )
    }
  }
}
