/*
 * Click handler for the military-card choice on the document selector. It reports MILITARY_CARD's
 * value to the selector's listener when one is set.
 */
package ekyc.ui;

import android.view.View;

import com.telviren.idg.sdk.utils.SDKEnum;

public class MilitaryCardButtonListener implements View.OnClickListener {
    public final SelectDocumentFragment documentSelector;

    public MilitaryCardButtonListener(SelectDocumentFragment selector) {
        this.documentSelector = selector;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (this.documentSelector.listener != null) {
            this.documentSelector.listener.onSelected(SDKEnum.DocumentTypeEnum.MILITARY_CARD.getValue());
        }
        // The click is logged even when no listener is set.
        this.documentSelector.logClick(v);
    }
}
