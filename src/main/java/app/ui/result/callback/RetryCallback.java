/*
 * Single no-argument callback for a request to try again.
 */
package app.ui.result.callback;

public interface RetryCallback {
    void onRetry();
}
