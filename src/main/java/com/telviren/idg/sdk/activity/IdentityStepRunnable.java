/*
 * Posted 1000 ms after IdentityStartRunnable shows resultFragment when saveImage is on. Its body
 * is the same as IdentityStepAltRunnable's: OCR result, then compare result, then the QR match
 * result only for the YES and CCGC config pair.
 */
package com.telviren.idg.sdk.activity;

import app.config.AppConfig;

import com.telviren.idg.sdk.utils.SDKEnum;

public class IdentityStepRunnable implements Runnable {

    public final IdentityStartRunnable parent;

    public IdentityStepRunnable(IdentityStartRunnable identityStartRunnable) {
        this.parent = identityStartRunnable;
    }

    @Override
    public void run() {
        VnptIdentityActivity.displayOcrResult(this.parent.activity);
        VnptIdentityActivity.displayCompareResult(this.parent.activity);

        if (AppConfig.activeQrCode == SDKEnum.ActiveQRCode.YES.getValue() && AppConfig.typeIdentity == SDKEnum.TypeIdentity.CCGC.getValue()) {
            VnptIdentityActivity.displayQrMatchResult(this.parent.activity);
        }
    }
}
