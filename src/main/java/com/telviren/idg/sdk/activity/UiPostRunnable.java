/*
 * Lets a caller on any thread finish the front activity: it only posts FrontFinishRunnable to the
 * UI thread.
 */
package com.telviren.idg.sdk.activity;

public class UiPostRunnable implements Runnable {

    public final VnptFrontActivity activity;

    public UiPostRunnable(VnptFrontActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.runOnUiThread(new FrontFinishRunnable(this));
    }
}
