package com.telviren.idg.sdk.activity;

import app.config.AppConfig;

import com.telviren.idg.sdk.utils.SDKEnum;

/**
 * Same as IdentityStepRunnable, posted after the shorter 500 ms delay.
 */
public class IdentityStepAltRunnable implements Runnable {

    public final IdentityStartRunnable parent;

    public IdentityStepAltRunnable(IdentityStartRunnable identityStartRunnable) {
        this.parent = identityStartRunnable;
    }

    @Override
    public void run() {
        VnptIdentityActivity.updateUi(this.parent.activity);
        VnptIdentityActivity.updateTitles(this.parent.activity);

        // QR check only when QR is active and the type is CCGC.
        if (AppConfig.frameIndex == SDKEnum.ActiveQRCode.YES.getValue() && AppConfig.faceCount == SDKEnum.TypeIdentity.CCGC.getValue()) {
            VnptIdentityActivity.checkQrCode(this.parent.activity);
        }
    }
}
