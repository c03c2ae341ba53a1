/*
 * Runnable that parses a face-add JSON response and shows success or failure on a ResultFragment2.
 * Success is decided by the response message alone. Any other outcome, including a parse error,
 * goes to the fragment's showAddFaceFailure, and the finally block makes sure one of the two
 * results is always shown.
 */
package ekyc.ui;

import com.google.gson.reflect.TypeToken;
import com.telviren.idg.sdk.model.BaseResultResponse;

import one.credify.sdk.R;

/**
 * Update the face add result
 */
public class FaceAddResultRunnable implements Runnable {
    public final ResultFragment2 fragment;
    public final String responseJson;

    public FaceAddResultRunnable(ResultFragment2 fragment, String responseJson) {
        this.fragment = fragment;
        this.responseJson = responseJson;
    }

    @Override
    public void run() {
        // Starts false, so a null, empty, different or unparseable message all count as failure.
        boolean isAddFaceSuccess = false;

        try {
            // The wildcard type is enough because only getMessage is read; the payload is never
            // used.
            BaseResultResponse<?> baseResultResponse =
                    fragment.gson.fromJson(responseJson, new TypeToken<BaseResultResponse<?>>() {
            }.getType());

            if (baseResultResponse != null && baseResultResponse.getMessage() != null
                    && !baseResultResponse.getMessage().isEmpty()) {
                // Only an exact match with the literal IDG-00000000 counts as success.
                isAddFaceSuccess = baseResultResponse.getMessage().equals("IDG-00000000");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs in finally so the result texts are updated even when parsing threw.
            if (isAddFaceSuccess) {
                fragment.addFaceIdText.setText(fragment.getResources().getString(R.string.ekyc_add_face_success));
                fragment.addFaceIdText.setTextColor(fragment.getResources().getColor(R.color.md_green_600));
                fragment.addFacePassportText.setText(fragment.getResources().getString(R.string.ekyc_add_face_success));
                fragment.addFacePassportText.setTextColor(fragment.getResources().getColor(R.color.md_green_600));
                fragment.addFaceDriverText.setText(fragment.getResources().getString(R.string.ekyc_add_face_success));
                fragment.addFaceDriverText.setTextColor(fragment.getResources().getColor(R.color.md_green_600));
            } else {
                fragment.showAddFaceFailure();
            }
        }
    }
}
