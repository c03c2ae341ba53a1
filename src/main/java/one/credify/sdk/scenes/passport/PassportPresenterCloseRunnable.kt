/*
 * Finishes the given Context as an Activity when run, so any other Context type throws
 * ClassCastException.
 */
package one.credify.sdk.scenes.passport

import android.app.Activity
import android.content.Context

private class PassportPresenterCloseRunnable(private val act: Context) : Runnable {
    override fun run() {
        val activity = act as Activity
        activity.finish()
    }
}
