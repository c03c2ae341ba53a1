package com.telviren.idg.sdk.view;

import android.content.Context;
import android.util.AttributeSet;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * The QR scanner of the QR screen, placed in its layout by this name.
 */
public class MyZXingScannerView extends ZXingScannerView {
    public MyZXingScannerView(Context context) {
        super(context);
    }

    /**
     * Layout inflation builds this view from XML through the AttributeSet constructor.
     */
    public MyZXingScannerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
