package com.telviren.idg.sdk.activity;

import app.ocr.portrait.BaseCaptureActivity;

/**
 * Hides the loader and returns the portrait result on the UI thread.
 */
public class PortraitEndRunnable implements Runnable {

    public final PortraitVerifyRunnable parent;

    public PortraitEndRunnable(PortraitVerifyRunnable portraitVerifyRunnable) {
        this.parent = portraitVerifyRunnable;
    }

    @Override
    public void run() {
        ((BaseCaptureActivity) this.parent.activity).hideLoading();

        VnptPortraitActivity.finishWithResult(this.parent.activity);
    }
}
