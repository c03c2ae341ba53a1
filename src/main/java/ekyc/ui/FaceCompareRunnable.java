/*
 * Runnable that turns a face-compare JSON response into one message and a match flag, then writes
 * both to the identity card, passport and driver result texts of a ResultFragment2. The nested
 * branches only decide the message text. The finally block always applies the color, green when
 * matched and red otherwise, and sets the same text on all three views.
 */
package ekyc.ui;

import com.google.gson.reflect.TypeToken;
import com.telviren.idg.sdk.model.BaseResultResponse;
import com.telviren.idg.sdk.model.CompareFaceObject;

import app.idg.remote.IdgApiClient;
import one.credify.sdk.R;

/**
 * Parse and show the face compare result
 */
public class FaceCompareRunnable implements Runnable {
    public final ResultFragment2 fragment;
    public final String responseJson;

    public FaceCompareRunnable(ResultFragment2 fragment, String responseJson) {
        this.fragment = fragment;
        this.responseJson = responseJson;
    }

    @Override
    public void run() {
        String message = responseJson;
        // Only the success branch can set this, so every error path ends red.
        boolean isMatched = false;

        try {
            BaseResultResponse<CompareFaceObject> baseResultResponse = fragment.gson.fromJson(responseJson, new TypeToken<BaseResultResponse<CompareFaceObject>>() {
            }.getType());
            // Gson returns null for empty input, and that case is reported as a connection
            // failure, the same as a parse exception caught by the outer catch.
            if (baseResultResponse == null) {

                message = fragment.getResources().getString(R.string.cannot_connect_server);

            } else if (baseResultResponse.getMessage() != null &&
                    baseResultResponse.getMessage().equals("IDG-00000000")) {
                try {
                    message = baseResultResponse.getObject().getResult();
                    // The msg is upper-cased before the comparison, so "match" or "Match" both set
                    // the flag. A null object or msg throws and falls back to the generic compare
                    // error text.
                    isMatched = baseResultResponse.getObject().getMsg().toUpperCase().equals("MATCH");
                } catch (Exception e) {
                    e.printStackTrace();
                    message = fragment.getResources().getString(R.string.other_errors_compare);
                }
            } else if (baseResultResponse.getMessage() == null) {
                message = fragment.getResources().getString(R.string.other_errors_compare);
            } else {
                // For a non-success code the server's result text is preferred; if the payload is
                // missing, IdgApiClient maps the code to a localized message instead.
                try {
                    message = baseResultResponse.getObject().getResult();
                } catch (Exception e) {
                    e.printStackTrace();
                    message = IdgApiClient.getCompareErrorMessage(fragment.getHostActivity(), baseResultResponse.getMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            message = fragment.getResources().getString(R.string.cannot_connect_server);

        } finally {

            // Color is chosen before the text is set, and both are applied to all three document
            // variants together.
            if (isMatched) {
                fragment.compareResultText.setTextColor(fragment.getResources().getColor(R.color.md_green_600));
                fragment.comparePassportResultText.setTextColor(fragment.getResources().getColor(R.color.md_green_600));
                fragment.compareDriverResultText.setTextColor(fragment.getResources().getColor(R.color.md_green_600));
            } else {
                fragment.compareResultText.setTextColor(fragment.getResources().getColor(R.color.md_red_600));
                fragment.comparePassportResultText.setTextColor(fragment.getResources().getColor(R.color.md_red_600));
                fragment.compareDriverResultText.setTextColor(fragment.getResources().getColor(R.color.md_red_600));
            }
            fragment.compareResultText.setText(message);
            fragment.comparePassportResultText.setText(message);
            fragment.compareDriverResultText.setText(message);
        }
    }
}
