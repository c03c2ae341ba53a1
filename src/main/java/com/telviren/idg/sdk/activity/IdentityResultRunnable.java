/*
 * Runs on the UI thread after the add-face attempt. It hides loading, then either finishes the
 * activity or, with autoCapture, shows the add-face outcome in resultFragment2.
 */
package com.telviren.idg.sdk.activity;


import app.config.AppConfig;
import ekyc.ui.FaceAddResultRunnable;
import ekyc.ui.ResultFragment2;

public class IdentityResultRunnable implements Runnable {

    public final IdentityFaceRunnable parent;

    public IdentityResultRunnable(IdentityFaceRunnable identityFaceRunnable) {
        this.parent = identityFaceRunnable;
    }

    @Override
    public void run() {
        this.parent.parent.activity.hideLoading();

        if (!AppConfig.autoCapture) {
            VnptIdentityActivity.finishWithResult(this.parent.parent.activity);
        } else {
            VnptIdentityActivity identityActivity = this.parent.parent.activity;
            ResultFragment2 resultFragment = identityActivity.resultFragment2;
            // This holds whatever registerResult has at this point, which stays unchanged if
            // addFace was skipped or threw.
            String registerResult = identityActivity.registerResult;
            // When the fragment has no host activity, the result is not shown at all.
            if (resultFragment.getHostActivity() != null) {
                resultFragment.getHostActivity()
                        .runOnUiThread(new FaceAddResultRunnable(resultFragment, registerResult));
            }
        }
    }
}
