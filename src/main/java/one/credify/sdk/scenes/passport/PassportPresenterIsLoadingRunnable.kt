/*
 * Checks whether the page has an element with the loading component's id and reports true or false
 * through the given callback.
 */
package one.credify.sdk.scenes.passport

import android.webkit.ValueCallback
import android.webkit.WebView

private class PassportPresenterIsLoadingRunnable(
    private val webView: WebView,
    private val onResult: (Boolean) -> Unit
) :
    Runnable {
    override fun run() {
        webView.evaluateJavascript("document.getElementById('credify-main-loading-component') !== null",
            object : ValueCallback<String> {
                override fun onReceiveValue(htmlStr: String?) {
                    // evaluateJavascript hands back the result as JSON text, so a boolean arrives
                    // as the string "true". A null result or any other value counts as not
                    // loading.
                    onResult.invoke(htmlStr == "true")
                }
            })
    }
}
