/*
 * Second step of the preview OCR chain. It shows resultFragment2, then posts
 * OcrPreviewHideRunnable 500 ms later on the same Looper.
 */
package com.telviren.idg.sdk.activity;

import android.os.Handler;


public class OcrPreviewDelayRunnable implements Runnable {

    public final OcrPreviewStartRunnable parent;

    public OcrPreviewDelayRunnable(OcrPreviewStartRunnable vnptOcrActivity) {
        this.parent = vnptOcrActivity;
    }

    @Override
    public void run() {
        this.parent.activity.showFragment(this.parent.activity.resultFragment2);
        new Handler().postDelayed(new OcrPreviewHideRunnable(this), 500);
    }
}
