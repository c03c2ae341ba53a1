/*
 * Declares one no-argument callback, onResult, for callers to implement.
 */
package ekyc.ui;

public interface ResultCallback {
    void onResult();
}
