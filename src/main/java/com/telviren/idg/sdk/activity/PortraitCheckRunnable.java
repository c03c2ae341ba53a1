/*
 * Checks the portrait result and picks its ending. It runs the optional liveness check and the
 * compare check, then registers the face when every check passed. Otherwise it finishes on the UI
 * thread through PortraitFinishRunnable. Nothing runs after an isExpired stop.
 */
package com.telviren.idg.sdk.activity;

import app.config.AppConfig;

public class PortraitCheckRunnable implements Runnable {

    public final VnptPortraitActivity activity;

    public PortraitCheckRunnable(VnptPortraitActivity vnptPortraitActivity) {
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
            // With no face detected, compare is marked successful so that only liveness and mark
            // decide whether to register.
            this.activity.customerInformation.setCompareSuccess(true);
        }
        if (AppConfig.checkLiveness && this.activity.customerInformation.isCompareSuccess() && this.activity.customerInformation.isLivenessSuccess() && this.activity.customerInformation.isMarkedSucess()) {
            VnptPortraitActivity.checkRegisterResult(this.activity);
        } else if (!AppConfig.isRecording) {
            this.activity.runOnUiThread(new PortraitFinishRunnable(this));
        }
        // This runs whether or not the register branch was taken.
        if (AppConfig.isRecording) {
            VnptPortraitActivity.fetchEncodeResult(this.activity);
        }
    }
}
