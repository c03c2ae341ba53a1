/*
 * Runnable that shows the same-type result in the fragment's frontRearCardText, red when sameType
 * is false and green when it is true. Post it on the UI thread once the fragment's views are
 * bound.
 */
package ekyc.ui;

import app.config.AppConfig;
import one.credify.sdk.R;

public class SameTypeUpdater implements Runnable {
    public final boolean sameType;
    public final EkycValidationFragment fragment;

    public SameTypeUpdater(EkycValidationFragment fragment, boolean isSameType) {
        this.fragment = fragment;
        sameType = isSameType;
    }

    @Override
    public void run() {
        if (!this.sameType) {
            fragment.frontRearCardText.setText(R.string.rs_no_sametype);
            fragment.frontRearCardText.setTextColor(fragment.getResources().getColor(R.color.md_red_600));
        } else {
            // Only the matching case adds one to the shared AppConfig.imageCounter.
            AppConfig.imageCounter++;
            fragment.frontRearCardText.setText(R.string.rs_yes_sametype);
            fragment.frontRearCardText.setTextColor(fragment.getResources().getColor(R.color.md_green_600));
        }
    }
}
