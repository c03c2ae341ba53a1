/*
 * Supplies the resend count-down length, fixed at 60 seconds.
 */
package one.credify.sdk.scenes.account.verifyCode

internal object CountDownSeconds : () -> Int {
  override fun invoke(): Int = 60
}
