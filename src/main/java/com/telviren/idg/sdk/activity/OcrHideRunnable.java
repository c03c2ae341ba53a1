package com.telviren.idg.sdk.activity;

import android.view.View;

import app.ocr.portrait.BaseCaptureActivity;

/**
 * Runs 500 ms after the result fragment is shown, so its layouts exist when hidden.
 */
public class OcrHideRunnable implements Runnable {

    public final OcrDelayRunnable parent;

    public OcrHideRunnable(OcrDelayRunnable delayRunnable) {
        this.parent = delayRunnable;
    }

    @Override
    public void run() {
        ((BaseCaptureActivity) this.parent.parent.activity).resultFragment2.hideResultLayouts();
        ((BaseCaptureActivity) this.parent.parent.activity).resultFragment2.resultQrCodeLayout.setVisibility(View.GONE);
        ((BaseCaptureActivity) this.parent.parent.activity).resultFragment2.handleOcrResult(this.parent.parent.activity.infoResult);
    }
}
