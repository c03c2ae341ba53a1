/*
 * Second step of the OCR chain. It shows resultFragment2 and, 500 ms later, posts OcrHideRunnable
 * to fill it with results.
 */
package com.telviren.idg.sdk.activity;

import android.os.Handler;


public class OcrDelayRunnable implements Runnable {

    public final OcrStartRunnable parent;

    public OcrDelayRunnable(OcrStartRunnable vnptOcrActivity) {
        this.parent = vnptOcrActivity;
    }

    @Override
    public void run() {
        this.parent.activity.showFragment(this.parent.activity.resultFragment2);
        // The Handler binds to the current Looper, so the hide step runs on the UI thread.
        new Handler().postDelayed(new OcrHideRunnable(this), 500);
    }
}
