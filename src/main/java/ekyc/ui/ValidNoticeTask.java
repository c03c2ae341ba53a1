/*
 * When built with valid set to true, adds one to the shared AppConfig.imageCounter and shows the
 * valid notice in green on the fragment's card-number text; otherwise it changes nothing.
 */
package ekyc.ui;

import app.config.AppConfig;
import one.credify.sdk.R;

public class ValidNoticeTask implements Runnable {
    public final boolean valid;
    public final EkycValidationFragment fragment;

    public ValidNoticeTask(EkycValidationFragment fragment, boolean valid) {
        this.fragment = fragment;
        this.valid = valid;
    }

    @Override
    public void run() {
        if (valid) {
            AppConfig.imageCounter++;
            fragment.validCardNumberText.setText(R.string.ekyc_valid_notice);
            fragment.validCardNumberText.setTextColor(fragment.getResources().getColor(R.color.md_green_600));
        }
    }
}
