/*
 * Supplies the string resource for the try-again count-down message.
 */
package one.credify.sdk.scenes.account.verifyCode

import one.credify.sdk.R

internal object TryAgainTextRes : () -> Int {
  override fun invoke(): Int = R.string.credify_sdk_verification_try_again_in_x_second
}
