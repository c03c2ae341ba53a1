package com.telviren.idg.sdk.activity;

import android.os.Handler;

import app.config.AppConfig;

public class IdentityStartRunnable implements Runnable {

    public final VnptIdentityActivity activity;

    public IdentityStartRunnable(VnptIdentityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // With saveImage the resultFragment fragment is shown and the next step waits 1000 ms;
        // otherwise resultFragment2 with 500 ms.
        if (AppConfig.saveImage) {
            VnptIdentityActivity.showFragment(this.activity, this.activity.resultFragment);
            new Handler().postDelayed(new IdentityStepRunnable(this), 1000L);
            return;
        }

        VnptIdentityActivity.showFragment(this.activity, this.activity.resultFragment2);
        new Handler().postDelayed(new IdentityStepAltRunnable(this), 500L);
    }
}
