/*
 * Starts the OCR chain. It hides loading, then finishes the activity when autoCapture is off.
 */
package com.telviren.idg.sdk.activity;

import app.config.AppConfig;

public class OcrStartRunnable implements Runnable {

    public final VnptOcrActivity activity;

    public OcrStartRunnable(VnptOcrActivity vnptOcrActivity) {
        this.activity = vnptOcrActivity;
    }

    @Override
    public void run() {
        this.activity.hideLoading();
        if (!AppConfig.autoCapture) {
            this.activity.finishWithResult();
        } else if (this.activity.resultsReady) {
            this.activity.runOnUiThread(new OcrDelayRunnable(this));
        }
    }
}
