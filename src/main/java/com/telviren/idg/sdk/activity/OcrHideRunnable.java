/*
 * Final OCR chain step. It hides the result layouts and the QR code layout, then renders
 * infoResult in resultFragment2.
 */
package com.telviren.idg.sdk.activity;

import android.view.View;


public class OcrHideRunnable implements Runnable {

    public final OcrDelayRunnable parent;

    public OcrHideRunnable(OcrDelayRunnable delayRunnable) {
        this.parent = delayRunnable;
    }

    @Override
    public void run() {
        this.parent.parent.activity.resultFragment2.hideResultLayouts();
        this.parent.parent.activity.resultFragment2.resultQrCodeLayout.setVisibility(View.GONE);
        // Results are rendered only after the layouts are hidden.
        this.parent.parent.activity.resultFragment2.handleOcrResult(this.parent.parent.activity.infoResult);
    }
}
