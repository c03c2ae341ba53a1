/*
 * Runnable that parses an identity-card JSON response and fills the ID number, name and birth date
 * texts of a ResultFragment3 in black. It does this only when the message equals the success code;
 * any other code or a null result leaves the views as they were.
 */
package ekyc.ui;

import com.google.gson.reflect.TypeToken;
import com.telviren.idg.sdk.model.BaseResultResponse;
import com.telviren.idg.sdk.model.IdentityCard;

import app.config.ViewUtils;
import one.credify.sdk.R;

/**
 * Parse and show the ID information
 */
public class IdentityCardRunnable implements Runnable {
    public final ResultFragment3 fragment;
    public final String responseJson;

    public IdentityCardRunnable(ResultFragment3 fragment, String responseJson) {
        this.fragment = fragment;
        this.responseJson = responseJson;
    }

    @Override
    public void run() {
        try {
            // The typed token makes getObject return an IdentityCard directly.
            BaseResultResponse<IdentityCard> baseResultResponse = fragment.gson.fromJson(responseJson, new TypeToken<BaseResultResponse<IdentityCard>>() {
            }.getType());

            if (baseResultResponse != null) {

                if (!ViewUtils.isEmptyString(baseResultResponse.getMessage()) &&
                        baseResultResponse.getMessage().equals("IDG-00000000")) {
                    // Colors are set before the texts, so a success response with a null object
                    // turns the texts black and then throws before any value is written.
                    fragment.idText.setTextColor(fragment.getResources().getColor(R.color.md_black));
                    fragment.nameText.setTextColor(fragment.getResources().getColor(R.color.md_black));
                    fragment.birthDayText.setTextColor(fragment.getResources().getColor(R.color.md_black));
                    fragment.idText.setText(baseResultResponse.getObject().getId());
                    fragment.nameText.setText(baseResultResponse.getObject().getName());
                    fragment.birthDayText.setText(baseResultResponse.getObject().getBirthDay());
                }
            }
        } catch (Exception e) {
            // an unreadable response leaves the fields unchanged
        }
    }
}
