/*
 * Callback interface with one method that receives a single message string.
 */
package app.callback;

public interface MessageCallback {
    void onMessage(String message);
}
