package com.telviren.idg.sdk.activity;

import android.support.v7.app.AppCompatActivity;

import app.ocr.portrait.BaseCaptureActivity;
import app.config.AppConfig;
import ekyc.ui.BaseCaptureFragment;
import ekyc.ui.FaceAddResultRunnable;
import ekyc.ui.ResultFragment2;

/**
 * UI-thread step after addFace; reaches the activity through two parent links.
 */
public class IdentityResultRunnable implements Runnable {

    public final IdentityFaceRunnable parent;

    public IdentityResultRunnable(IdentityFaceRunnable identityFaceRunnable) {
        this.parent = identityFaceRunnable;
    }

    @Override
    public void run() {
        ((BaseCaptureActivity) this.parent.parent.activity).hideLoading();

        // Without auto-capture the result goes straight back to the caller; otherwise it is shown
        // in the result fragment.
        if (!AppConfig.autoCapture) {
            VnptIdentityActivity.finishWithResult(this.parent.parent.activity);
        } else {
            VnptIdentityActivity identityActivity = this.parent.parent.activity;
            ResultFragment2 resultFragment = ((BaseCaptureActivity) identityActivity).resultFragment2;
            String registerResult = identityActivity.registerResult;
            // The fragment may already be detached; then no host activity exists and the result is
            // dropped without posting.
            if (((BaseCaptureFragment) resultFragment).getHostActivity() != null) {
                ((AppCompatActivity) ((BaseCaptureFragment) resultFragment).getHostActivity())
                        .runOnUiThread(new FaceAddResultRunnable(resultFragment, registerResult));
            }
        }
    }
}
