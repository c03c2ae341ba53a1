/*
 * Runs on a WebView and sends the message string to the page's window through window.postMessage.
 */
package one.credify.sdk.scenes.passport

import android.webkit.WebView
import org.json.JSONObject

private class PassportPresenterDoPostMessageRunnable(
    private val webView: WebView,
    private val message: String
) : Runnable {
    override fun run() {
        // JSONObject.quote turns the message into an escaped JavaScript string literal, so quotes
        // or newlines in it cannot break the script.
        webView.evaluateJavascript(
            "(function() { window.postMessage(${JSONObject.quote(message)},'*'); })();",
            PassportPresenterDoPostMessageCallback
        )
    }
}
