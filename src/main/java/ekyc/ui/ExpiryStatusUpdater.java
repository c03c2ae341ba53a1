/*
 * Runnable that sets the owner fragment's expireCardText from the expired flag: rs_het_han in red
 * when true, otherwise rs_con_han in green. It changes views, so it has to run on the main thread.
 */
package ekyc.ui;

import app.config.AppConfig;

import one.credify.sdk.R;

public class ExpiryStatusUpdater implements Runnable {
    public final EkycValidationFragment owner;
    public final boolean expired;

    public ExpiryStatusUpdater(EkycValidationFragment owner, boolean expired) {
        this.owner = owner;
        this.expired = expired;
    }

    @Override
    public void run() {
        if (expired) {
            this.owner.expireCardText.setText(R.string.rs_het_han);
            this.owner.expireCardText.setTextColor(this.owner.getResources().getColor(R.color.md_red_600));
        } else {
            // Only the non-expired branch increments this shared static counter.
            AppConfig.imageCounter++;
            this.owner.expireCardText.setText(R.string.rs_con_han);
            this.owner.expireCardText.setTextColor(this.owner.getResources().getColor(R.color.md_green_600));
        }
    }
}
