/*
 * Holds the portrait activity and a challenge string. run() hands a new LivenessCheckStep to
 * runOnUiThread, which runs it at once when already on the UI thread and posts it there otherwise.
 */
package app.ocr.portrait;

import com.telviren.idg.sdk.activity.VnptPortraitActivity;

public class LivenessCheckRunnable implements Runnable {
    public final String challenge;
    public final VnptPortraitActivity activity;

    public LivenessCheckRunnable(VnptPortraitActivity activity, String challenge) {
        this.activity = activity;
        this.challenge = challenge;
    }

    @Override 
    public void run() {
        this.activity.runOnUiThread(new LivenessCheckStep(this));
    }
}
