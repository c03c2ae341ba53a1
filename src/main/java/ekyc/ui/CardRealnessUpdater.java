/*
 * Runnable that writes the card real/fake result into the fragment's validCardText: red fake text
 * when real is false, green real text otherwise. Post it on the UI thread after the fragment's
 * views are bound.
 */
package ekyc.ui;

import app.config.AppConfig;
import one.credify.sdk.R;

public class CardRealnessUpdater implements Runnable {
    public final EkycValidationFragment fragment;
    public final boolean real;

    public CardRealnessUpdater(EkycValidationFragment fragment, boolean real) {
        this.fragment = fragment;
        this.real = real;
    }

    @Override
    public void run() {
        if (!this.real) {
            fragment.validCardText.setText(R.string.rs_card_fake);
            fragment.validCardText.setTextColor(fragment.getResources().getColor(R.color.md_red_600));
        } else {
            // Only the real case counts one passed check in the shared AppConfig.imageCounter.
            AppConfig.imageCounter++;
            fragment.validCardText.setText(R.string.rs_card_real);
            fragment.validCardText.setTextColor(fragment.getResources().getColor(R.color.md_green_600));
        }
    }
}
