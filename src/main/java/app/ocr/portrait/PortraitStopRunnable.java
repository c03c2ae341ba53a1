/*
 * Runnable that hides the portrait activity's loading indicator and then finishes that activity
 * with its result through the static finishWithResult.
 */
package app.ocr.portrait;

import com.telviren.idg.sdk.activity.VnptPortraitActivity;

public class PortraitStopRunnable implements Runnable {
    public final VnptPortraitActivity activity;

    public PortraitStopRunnable(VnptPortraitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.hideLoading();
        VnptPortraitActivity.finishWithResult(activity);
    }
}
