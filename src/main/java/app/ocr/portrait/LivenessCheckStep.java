/*
 * Runs on the UI thread and shows the liveness result dialog. The dialog gets whether the customer
 * information reports liveness success, the activity's timedOut flag, the runnable's challenge,
 * and a LivenessCheckCallback that finishes the activity on confirmation.
 */
package app.ocr.portrait;

import app.config.DialogUtils;

import com.telviren.idg.sdk.activity.VnptPortraitActivity;

public class LivenessCheckStep implements Runnable {
    public final LivenessCheckRunnable runnable;

    public LivenessCheckStep(LivenessCheckRunnable runnable) {
        this.runnable = runnable;
    }

    @Override // java.lang.Runnable
    public void run() {
        VnptPortraitActivity activity = this.runnable.activity;
        DialogUtils.showResultDialog(activity, activity.customerInformation.isLivenessSuccess(), this.runnable.activity.timedOut, this.runnable.challenge, new LivenessCheckCallback(this));
    }
}
