/*
 * Callback interface that receives a Utils.a_2 status through onData and an integer step through
 * onProgress.
 */
package app.callback;

import ai.icenter.face3d.native_lib.Utils;

public interface SdkCallback {
    void onData(Utils.a_2 status);

    void onProgress(int step);
}
