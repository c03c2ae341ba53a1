/*
 * Runs on the UI thread, posted by PortraitCheckRunnable. It hides loading and then finishes the
 * portrait activity with its result.
 */
package com.telviren.idg.sdk.activity;


public class PortraitFinishRunnable implements Runnable {

    public final PortraitCheckRunnable parent;

    public PortraitFinishRunnable(PortraitCheckRunnable portraitCheckRunnable) {
        this.parent = portraitCheckRunnable;
    }

    @Override
    public void run() {
        this.parent.activity.hideLoading();

        VnptPortraitActivity.finishWithResult(this.parent.activity);
    }
}
