/*
 * Single no-argument callback fired when a result becomes available.
 */
package app.ui.result.callback;

public interface ResultCallback {
    void onResultReady();
}
