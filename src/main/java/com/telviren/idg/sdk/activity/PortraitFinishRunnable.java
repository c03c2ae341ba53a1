package com.telviren.idg.sdk.activity;

import app.ocr.portrait.BaseCaptureActivity;

/**
 * Hides the loader and returns the portrait result; posted to the UI thread.
 */
public class PortraitFinishRunnable implements Runnable {

    public final PortraitCheckRunnable parent;

    public PortraitFinishRunnable(PortraitCheckRunnable portraitCheckRunnable) {
        this.parent = portraitCheckRunnable;
    }

    @Override
    public void run() {
        ((BaseCaptureActivity) this.parent.activity).hideLoading();

        VnptPortraitActivity.finishWithResult(this.parent.activity);
    }
}
