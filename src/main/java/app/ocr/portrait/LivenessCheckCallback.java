/*
 * Listens on the liveness result dialog that LivenessCheckStep shows. The negative button does
 * nothing.
 */
package app.ocr.portrait;

import app.config.DialogUtils;

import com.telviren.idg.sdk.activity.VnptPortraitActivity;

public class LivenessCheckCallback implements DialogUtils.DialogListener {
    public final LivenessCheckStep step;

    public LivenessCheckCallback(LivenessCheckStep step) {
        this.step = step;
    }

    @Override // app.config.DialogUtils.DialogListener
    public void onNegative() {
    }

    /**
     * Finishes the portrait activity with its result; the step's runnable holds that activity.
     */
    @Override // app.config.DialogUtils.DialogListener
    public void onPositive() {
        VnptPortraitActivity.finishWithResult(this.step.runnable.activity);
    }
}
