/*
 * Closes the hosting activity when the select-document exit button is tapped, if one is attached,
 * then passes the tapped view to logClick.
 */
package ekyc.ui;

import android.view.View;

public class BackClickListener implements View.OnClickListener {
    public final SelectDocumentFragment fragment;

    public BackClickListener(SelectDocumentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (this.fragment.getActivity() != null) {
            this.fragment.getActivity().finish();
        }
        this.fragment.logClick(v);
    }
}
