/*
 * Runs once the identity checks end and picks the next step. If liveness checking is on and every
 * customer check passed, it starts a worker thread to add the face. Otherwise it stops loading
 * right away and either returns the data or shows the add-face failure.
 */
package com.telviren.idg.sdk.activity;

import android.os.Handler;

import app.config.AppConfig;

public class IdentityCompleteRunnable implements Runnable {

    public final VnptIdentityActivity activity;

    public IdentityCompleteRunnable(VnptIdentityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // allowAddFace becomes true only when all four checks pass, so one failed check blocks the
        // add-face call.
        VnptIdentityActivity.setAllowAddFace(this.activity, this.activity.customerInfo.isOcrSuccess() && this.activity.customerInfo.isCompareSuccess() && this.activity.customerInfo.isLivenessSuccess() && this.activity.customerInfo.isMarkedSucess());
        if (AppConfig.checkLiveness && this.activity.allowAddFace) {
            new Thread(new IdentityFaceRunnable(this)).start();
            return;
        }

        // Loading is hidden only on this branch; on the add-face branch IdentityResultRunnable
        // hides it.
        this.activity.hideLoading();
        if (!AppConfig.autoCapture) {
            this.activity.setDataResult();
        } else {
            this.activity.resultFragment2.showAddFaceFailure();
            // Shown once more after a second.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    IdentityCompleteRunnable.this.activity.resultFragment2.showAddFaceFailure();
                }
            }, 1000L);
        }
    }
}
