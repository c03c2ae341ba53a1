/*
 * Runs on the UI thread, posted by PortraitVerifyRunnable. It hides loading and then finishes the
 * portrait activity with its result.
 */
package com.telviren.idg.sdk.activity;


public class PortraitEndRunnable implements Runnable {

    public final PortraitVerifyRunnable parent;

    public PortraitEndRunnable(PortraitVerifyRunnable portraitVerifyRunnable) {
        this.parent = portraitVerifyRunnable;
    }

    @Override
    public void run() {
        this.parent.activity.hideLoading();

        VnptPortraitActivity.finishWithResult(this.parent.activity);
    }
}
