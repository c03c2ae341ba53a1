/*
 * Runnable that puts the error-code string, in red, into the validation fragment's card-number
 * text, but only when that text is empty.
 */
package ekyc.ui;

import app.config.ViewUtils;
import one.credify.sdk.R;

public class ErrorCodeTask implements Runnable {
    public final EkycValidationFragment fragment;

    public ErrorCodeTask(EkycValidationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        String validText = fragment.validCardNumberText.getText().toString();
        // Existing text is kept as it is, so messages written earlier are not overwritten.
        if (ViewUtils.isNullOrEmpty(validText)) {
            fragment.validCardNumberText.setText(fragment.getResources().getString(R.string.str_errorCode));
            fragment.validCardNumberText.setTextColor(fragment.getResources().getColor(R.color.md_red_600));
        }
    }
}
