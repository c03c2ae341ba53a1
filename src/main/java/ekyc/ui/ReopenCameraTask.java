/*
 * Recovers the camera after an error by logging the attempt, releasing the fragment's camera
 * through Camera2Fragment.releaseCamera and then starting the preview again. Any exception is
 * printed and swallowed.
 */
package ekyc.ui;

import android.util.Log;

public class ReopenCameraTask implements Runnable {
    public final PreviewStateCallback callback;

    public ReopenCameraTask(PreviewStateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            Log.d("IDG_Camera2Fragment", "error state camera. reopen camera");
            Camera2Fragment.releaseCamera(this.callback.fragment);
            this.callback.fragment.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
