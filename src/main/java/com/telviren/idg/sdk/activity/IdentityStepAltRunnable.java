/*
 * Posted 500 ms after IdentityStartRunnable shows resultFragment2 when saveImage is off. It shows
 * the OCR result and then the compare result. The QR match result is added only when activeQrCode
 * equals YES and typeIdentity equals CCGC.
 */
package com.telviren.idg.sdk.activity;

import app.config.AppConfig;

import com.telviren.idg.sdk.utils.SDKEnum;

public class IdentityStepAltRunnable implements Runnable {

    public final IdentityStartRunnable parent;

    public IdentityStepAltRunnable(IdentityStartRunnable identityStartRunnable) {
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
