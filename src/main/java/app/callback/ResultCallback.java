/*
 * Callback interface that delivers a status, a message and an extra string together in one call.
 */
package app.callback;

public interface ResultCallback {
    void onResult(String status, String message, String extra);
}
