/*
 * Has the same decision steps as PortraitCheckRunnable, but its finish path posts
 * PortraitEndRunnable. Liveness is checked only with showGuide, and isExpired stops the flow. A
 * missing face counts as a passed compare. Registration needs checkLiveness plus all three checks
 * to pass, and recording replaces the finish with fetchEncodeResult.
 */
package com.telviren.idg.sdk.activity;

import app.config.AppConfig;

public class PortraitVerifyRunnable implements Runnable {

    public final VnptPortraitActivity activity;

    public PortraitVerifyRunnable(VnptPortraitActivity vnptPortraitActivity) {
        this.activity = vnptPortraitActivity;
    }

    @Override
    public void run() {
        if (AppConfig.showGuide) {
            VnptPortraitActivity.checkLiveness(this.activity);
        }
        if (AppConfig.isExpired) {
            return;
        }
        if (AppConfig.isFaceDetected) {
            VnptPortraitActivity.checkCompareResult(this.activity);
        } else {
            // Forcing compare success keeps the register condition from failing only because no
            // face was found.
            this.activity.customerInformation.setCompareSuccess(true);
        }
        if (AppConfig.checkLiveness && this.activity.customerInformation.isCompareSuccess() && this.activity.customerInformation.isLivenessSuccess() && this.activity.customerInformation.isMarkedSucess()) {
            VnptPortraitActivity.checkRegisterResult(this.activity);
        } else if (!AppConfig.isRecording) {
            this.activity.runOnUiThread(new PortraitEndRunnable(this));
        }
        // This also runs after checkRegisterResult when recording is on.
        if (AppConfig.isRecording) {
            VnptPortraitActivity.fetchEncodeResult(this.activity);
        }
    }
}
