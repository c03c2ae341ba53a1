/*
 * Passes the identity-card document type value to the fragment's listener, if one is set, and logs
 * the click either way through the fragment.
 */
package ekyc.ui;

import android.view.View;

import com.telviren.idg.sdk.utils.SDKEnum;

public class IdentityCardClickListener implements View.OnClickListener {
    public final SelectDocumentFragment presenter;

    public IdentityCardClickListener(SelectDocumentFragment presenter) {
        this.presenter = presenter;
    }

    public void onClick(View view) {
        if (presenter.listener != null)
            presenter.listener.onSelected(SDKEnum.DocumentTypeEnum.IDENTITY_CARD.getValue());

        presenter.logClick(view);
    }
}
