package one.credify.sdk.scenes.passport

import android.webkit.ValueCallback

/**
 * Discards the result of evaluated JavaScript where a ValueCallback is required.
 */
internal object PassportPresenterDoPostMessageCallback : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {

    }
}
