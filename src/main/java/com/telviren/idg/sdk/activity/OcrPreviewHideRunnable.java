/*
 * Final preview step. It hides the result layouts and renders infoResult. Unlike OcrHideRunnable,
 * it leaves the QR code layout's visibility untouched.
 */
package com.telviren.idg.sdk.activity;


public class OcrPreviewHideRunnable implements Runnable {

    public final OcrPreviewDelayRunnable parent;

    public OcrPreviewHideRunnable(OcrPreviewDelayRunnable delayRunnable) {
        this.parent = delayRunnable;
    }

    @Override
    public void run() {
        this.parent.parent.activity.resultFragment2.hideResultLayouts();
        this.parent.parent.activity.resultFragment2.handleOcrResult(this.parent.parent.activity.infoResult);
    }
}
