/*
 * Turns one quality-check JSON response into three labels on an EkycValidationFragment: ID-card
 * quality, issue-date quality, and whether an input-image warning was raised. run first reduces
 * the response to three ValidationState values, each starting as NONE. It then applies them to the
 * fragment's views in the finally block. Each GOOD result also adds one to the shared
 * AppConfig.imageCounter, which ResultFragment.refreshValidationTitle later reads and resets.
 * Because run sets view text and colours, it has to run on a thread allowed to touch those views.
 */
package ekyc.ui;

import app.config.AppConfig;
import app.config.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import one.credify.sdk.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class QualityCheckTask implements Runnable {

    /**
     * Raw JSON body of the quality-check reply; it is parsed only when run is called.
     */
    public final String response;
    /**
     * Fragment whose qualityIdCardText, qualityIssueDateText and moNhoeText views receive the
     * results.
     */
    public final EkycValidationFragment fragment;

    public QualityCheckTask(EkycValidationFragment fragment,
                            String response) {
        this.fragment = fragment;
        this.response = response;
    }

    @Override
    public void run() {
        // NONE means nothing was decided, and the finally block then leaves that label as it is. A
        // state becomes NONE or stays NONE when parsing throws, when the message differs, or when
        // "object" is absent.
        EkycValidationFragment.ValidationState isMoNhoeFrontResult = EkycValidationFragment.ValidationState.NONE;
        EkycValidationFragment.ValidationState isMoNhoeResult = EkycValidationFragment.ValidationState.NONE;
        EkycValidationFragment.ValidationState isMoNgayCapResult = EkycValidationFragment.ValidationState.NONE;
        try {
            JSONObject jsonResponse = new JSONObject(response);
            // getString throws if "message" is missing; the catch then keeps all three states at
            // NONE.
            String message = jsonResponse.getString("message");
            if (message.equals("IDG-00000000")) {
                JSONObject object = null;
                if (jsonResponse.has("object")) object = jsonResponse.getJSONObject("object");
                if (object != null) {
                    JSONArray jsonWarningArray = null;
                    // A "warning" value that is not an array makes getJSONArray throw before any
                    // state is set, so all three stay NONE. A missing or empty array instead falls
                    // to the else branch, which marks everything GOOD.
                    if (object.has("warning") && object.getJSONArray("warning") != null && object.getJSONArray("warning").length() > 0) {
                        jsonWarningArray = object.getJSONArray("warning");
                        List<String> warningList = new ArrayList<>();
                        for (int i = 0, size = jsonWarningArray.length(); i < size; i++) {
                            // String.valueOf lets non-string array entries be compared by their
                            // text; blank entries are dropped so they cannot match a code.
                            String warningStr = String.valueOf(jsonWarningArray.get(i));
                            if (!ViewUtils.isEmpty(warningStr)) {
                                warningList.add(warningStr);
                            }
                        }

                        if (warningList.contains("id_mo_nhoe")) {
                            isMoNhoeResult = EkycValidationFragment.ValidationState.BAD;
                        } else {
                            isMoNhoeResult = EkycValidationFragment.ValidationState.GOOD;
                        }

                        if (warningList.contains("ngay_cap_mo_nhoe")) {
                            isMoNgayCapResult = EkycValidationFragment.ValidationState.BAD;
                        } else {
                            isMoNgayCapResult = EkycValidationFragment.ValidationState.GOOD;
                        }

                        // Either of the two input-image codes is enough to mark the front image
                        // BAD. For example, warnings ["id_mo_nhoe", "anh_dau_vao_mo_nhoe"] give ID
                        // card BAD, issue date GOOD and front BAD, so imageCounter rises by 1.
                        if (warningList.contains("anh_dau_vao_mat_goc")
                                || warningList.contains("anh_dau_vao_mo_nhoe")) {
                            isMoNhoeFrontResult = EkycValidationFragment.ValidationState.BAD;
                        } else {
                            isMoNhoeFrontResult = EkycValidationFragment.ValidationState.GOOD;
                        }

                    } else {
                        isMoNhoeResult = EkycValidationFragment.ValidationState.GOOD;
                        isMoNgayCapResult = EkycValidationFragment.ValidationState.GOOD;
                        isMoNhoeFrontResult = EkycValidationFragment.ValidationState.GOOD;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even after an exception, so a failed parse simply leaves the labels untouched
            // rather than showing a result.
            if (isMoNhoeResult == EkycValidationFragment.ValidationState.GOOD) {
                // Up to three increments per run, one for each GOOD check; a reply with no
                // warnings adds 3.
                AppConfig.imageCounter++;
                fragment.qualityIdCardText.setText(fragment.getString(R.string.rs_quality_good));
                fragment.qualityIdCardText.setTextColor(fragment.getResources().getColor(R.color.md_green_600));
            } else if (isMoNhoeResult == EkycValidationFragment.ValidationState.BAD) {
                fragment.qualityIdCardText.setText(fragment.getString(R.string.rs_quality_mo_nhoe));
                fragment.qualityIdCardText.setTextColor(fragment.getResources().getColor(R.color.md_red_600));
            }

            if (isMoNgayCapResult == EkycValidationFragment.ValidationState.GOOD) {
                AppConfig.imageCounter++;
                fragment.qualityIssueDateText.setText(R.string.rs_quality_good);
                fragment.qualityIssueDateText.setTextColor(fragment.getResources().getColor(R.color.md_green_600));
            } else if (isMoNgayCapResult == EkycValidationFragment.ValidationState.BAD) {
                fragment.qualityIssueDateText.setText(R.string.rs_quality_mo_nhoe);
                fragment.qualityIssueDateText.setTextColor(fragment.getResources().getColor(R.color.md_red_600));
            }

            // no input image warning was raised.
            if (isMoNhoeFrontResult == EkycValidationFragment.ValidationState.GOOD) {
                AppConfig.imageCounter++;
                fragment.moNhoeText.setText(R.string.ekyc_rs_no);
                fragment.moNhoeText.setTextColor(fragment.getResources().getColor(R.color.md_green_600));
            } else {
                // an input image warning was raised.
                if (isMoNhoeFrontResult == EkycValidationFragment.ValidationState.BAD) {
                    fragment.moNhoeText.setText(R.string.ekyc_rs_yes);
                    fragment.moNhoeText.setTextColor(fragment.getResources().getColor(R.color.md_red_600));
                }
            }
        }
    }
}
