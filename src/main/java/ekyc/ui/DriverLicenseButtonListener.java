/*
 * Click handler for the driver-licence choice on the document selector. It reports
 * DRIVER_LICENSE's value to the selector's listener when one is set.
 */
package ekyc.ui;

import android.view.View;

import com.telviren.idg.sdk.utils.SDKEnum;

public class DriverLicenseButtonListener implements View.OnClickListener {
    public final SelectDocumentFragment documentSelector;

    public DriverLicenseButtonListener(SelectDocumentFragment selector) {
        this.documentSelector = selector;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (this.documentSelector.listener != null) {
            this.documentSelector.listener.onSelected(SDKEnum.DocumentTypeEnum.DRIVER_LICENSE.getValue());
        }
        // The click is logged even when no listener is set.
        this.documentSelector.logClick(v);
    }
}
