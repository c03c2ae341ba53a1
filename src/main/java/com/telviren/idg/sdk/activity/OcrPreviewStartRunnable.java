/*
 * Starts the preview OCR chain. It always hides loading first. Without autoCapture it finishes the
 * activity with the result.
 */
package com.telviren.idg.sdk.activity;

import app.config.AppConfig;

public class OcrPreviewStartRunnable implements Runnable {

    public final VnptOcrActivity activity;

    public OcrPreviewStartRunnable(VnptOcrActivity vnptOcrActivity) {
        this.activity = vnptOcrActivity;
    }

    @Override
    public void run() {
        this.activity.hideLoading();
        if (!AppConfig.autoCapture) {
            this.activity.finishWithResult();
        } else if (this.activity.resultsReady) {
            this.activity.runOnUiThread(new OcrPreviewDelayRunnable(this));
        }
    }
}
