/*
 * Shows the outcome of eKYC checks on a results screen. onCreateView inflates the layout, and
 * initViews binds each result TextView and sets trademark and front/rear-card visibility from
 * AppConfig. The result methods here and separate Runnables such as CardRealnessUpdater and
 * SameTypeUpdater then write text and a red or green color into those views. Each passing check
 * increments the static AppConfig.imageCounter, so that counter is state shared by all of them.
 * showLivenessResult and showMaskedFaceResult post their own work to the host activity's UI thread
 * and do nothing when there is no host activity.
 */
package ekyc.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telviren.idg.sdk.model.BaseResultResponse;
import com.telviren.idg.sdk.model.LivenessResult;
import com.telviren.idg.sdk.utils.SDKEnum;

import java.lang.reflect.Type;

import app.config.AppConfig;
import app.config.ViewUtils;
import app.idg.remote.IdgApiClient;
import one.credify.sdk.R;

public class EkycValidationFragment extends BaseCaptureFragment {

    public enum ValidationState {GOOD, BAD, NONE}

    public View rootView;
    /**
     * Bound in initViews, so these are null until onCreateView has run; CardRealnessUpdater and
     * SameTypeUpdater write to validCardText and frontRearCardText directly.
     */
    public TextView frontRearCardText, moNhoeText, qualityIdCardText, qualityIssueDateText,
            expireCardText, validCardText, validCardNumberText,
            livenessFaceText, maskedFaceText, eyeOpenText, blurFaceText;
    public LinearLayout tradeMarkLayout, frontRearCardLayout;
    public Gson gson = new Gson();

    /**
     * Attaches an empty argument bundle; nothing here reads it, and the screen is configured from
     * AppConfig instead.
     */
    public static EkycValidationFragment newInstance() {
        Bundle bundle = new Bundle();
        EkycValidationFragment fragment = new EkycValidationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_ekyc_validation, container, false);
        initViews(rootView);
        return rootView;
    }

    /**
     * Parses responseJson and updates the liveness, eye and blur-face views on the UI thread; the
     * finally block always paints the views, even when parsing fails. Example: message
     * IDG-00000000 with liveness success, is_eye_open yes and noLiveness false turns both the
     * liveness and eye texts green and adds 2 to imageCounter; the same body with noLiveness true
     * leaves liveness red and adds only 1.
     */
    public void showLivenessResult(@NonNull final String responseJson, final boolean noLiveness) {
        if (getHostActivity() != null) {
            getHostActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BaseResultResponse<LivenessResult> response;
                    boolean livenessIsOK = false;
                    boolean isEyesOpened = false;
                    String livenessResult = "";
                    String livenessEye = "";
                    String livenessBlurFace = "";

                    try {
                        // The anonymous TypeToken subclass keeps the generic argument, so Gson
                        // builds a LivenessResult inside the wrapper instead of losing the type.
                        Type type = new TypeToken<BaseResultResponse<LivenessResult>>() {
                        }.getType();
                        response = gson.fromJson(responseJson, type);

                        // Gson returns null for empty input, which is treated as a connection
                        // failure.
                        if (response == null) {
                            livenessResult = getResources().getString(R.string.cannot_connect_server);
                        } else {
                            // Only this exact message code takes the success branch; any other
                            // non-null message takes the error branch below.
                            if (response.getMessage() != null && response.getMessage().equals("IDG-00000000")) {

                                try {
                                    livenessResult = response.getObject().getLiveness_msg();
                                    String liveness = response.getObject().getLiveness();
                                    if (liveness != null && liveness.equals("success")) {
                                        livenessIsOK = true;
                                    }
                                    // Only the exact values yes and no are handled; any other
                                    // value, including null, leaves isEyesOpened false and the
                                    // matching text empty.
                                    if (response.getObject().getIs_eye_open() != null && response.getObject().getIs_eye_open().equals("yes")) {
                                        isEyesOpened = true;
                                        livenessEye = getString(R.string.text_eye_open);
                                    } else if (response.getObject().getIs_eye_open() != null && response.getObject().getIs_eye_open().equals("no")) {
                                        isEyesOpened = false;
                                        livenessEye = getString(R.string.text_eye_close);
                                    }
                                    if (response.getObject().getBlur_face() != null && response.getObject().getBlur_face().equals("yes")) {
                                        livenessBlurFace = getString(R.string.text_eye_open);
                                    } else if (response.getObject().getBlur_face() != null && response.getObject().getBlur_face().equals("no")) {
                                        livenessBlurFace = getString(R.string.text_eye_close);
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    // A null getObject() throws NullPointerException above, and
                                    // all three texts then fall back to the connection-failure
                                    // string.
                                    livenessResult = getResources().getString(R.string.cannot_connect_server);
                                    livenessEye = getResources().getString(R.string.cannot_connect_server);
                                    livenessBlurFace = getResources().getString(R.string.cannot_connect_server);
                                }

                            } else {
                                // With a null message nothing is set, so the eye and blur texts
                                // show empty and liveness is painted red.
                                if (response.getMessage() != null) {
                                    try {
                                        livenessResult = response.getObject().getLiveness_msg();
                                        livenessEye = response.getObject().getLiveness_msg();
                                        livenessBlurFace = response.getObject().getLiveness_msg();
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                        // Used when the error response has no result object; the
                                        // message code goes to IdgApiClient.getErrorMessage and
                                        // the returned text is shown in both views.
                                        livenessResult = IdgApiClient.getErrorMessage(getHostActivity(), response.getMessage());
                                        livenessEye = livenessBlurFace = livenessResult;
                                    }
                                }
                            }
                        }

                    } catch (Exception e) {
                        // Reached when fromJson throws on malformed JSON; both flags are still
                        // false, so the finally block paints the liveness and eye texts red.
                        e.printStackTrace();
                        livenessEye = getResources().getString(R.string.cannot_connect_server);
                        livenessBlurFace = livenessEye;
                    } finally {
                        // Liveness passes only when the server reported success and the caller did
                        // not set noLiveness.
                        if (livenessIsOK && !noLiveness) {
                            livenessFaceText.setTextColor(getResources().getColor(R.color.md_green_600));
                            AppConfig.imageCounter++;
                            livenessFaceText.setText(R.string.ekyc_valid_notice);
                        } else {
                            livenessFaceText.setTextColor(getResources().getColor(R.color.md_red_600));
                            livenessFaceText.setText(getResources().getString(R.string.str_errorCode));
                        }
                        if (isEyesOpened) {
                            eyeOpenText.setTextColor(getResources().getColor(R.color.md_green_600));
                            AppConfig.imageCounter++;
                        } else {
                            eyeOpenText.setTextColor(getResources().getColor(R.color.md_red_600));
                        }
                        eyeOpenText.setText(livenessEye);
                        blurFaceText.setText(livenessBlurFace);
                    }

                }
            });
        }
    }

    /**
     * A false isMasked shows the ekyc_rs_yes string in red; a true one shows ekyc_rs_no in green
     * and counts one passed check.
     */
    public void showMaskedFaceResult(final boolean isMasked) {
        if (getHostActivity() != null) {
            getHostActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isMasked) {
                        maskedFaceText.setText(R.string.ekyc_rs_yes);
                        maskedFaceText.setTextColor(getResources().getColor(R.color.md_red_600));
                    } else {
                        AppConfig.imageCounter++;
                        maskedFaceText.setText(R.string.ekyc_rs_no);
                        maskedFaceText.setTextColor(getResources().getColor(R.color.md_green_600));
                    }
                }
            });
        }
    }

    /**
     * Must run on the inflated layout before any show method or updater touches the views.
     */
    public final void initViews(View view) {
        frontRearCardText = (TextView) view.findViewById(R.id.tv_front_rear_card);
        moNhoeText = (TextView) view.findViewById(R.id.tv_mo_nhoe);
        qualityIdCardText = (TextView) view.findViewById(R.id.tv_quality_id_card);
        qualityIssueDateText = (TextView) view.findViewById(R.id.tv_quality_issue_date);
        expireCardText = (TextView) view.findViewById(R.id.tv_expire_card);
        validCardText = (TextView) view.findViewById(R.id.tv_valid_card);
        validCardNumberText = (TextView) view.findViewById(R.id.tv_valid_card_number);
        livenessFaceText = (TextView) view.findViewById(R.id.tv_liveness_face);
        maskedFaceText = (TextView) view.findViewById(R.id.tv_masked_face);
        eyeOpenText = (TextView) view.findViewById(R.id.tv_eye_open);
        blurFaceText = (TextView) view.findViewById(R.id.tv_blur_face);
        tradeMarkLayout = (LinearLayout) view.findViewById(R.id.llTradeMark);
        frontRearCardLayout = (LinearLayout) view.findViewById(R.id.llFrontRearCard);

        // The trademark strip shows only when OCR is off; when offline with a non-empty session id
        // it also loads a background for that id and is sized from trademarkWidth and
        // timeoutSeconds, converted from dp to pixels.
        if (!AppConfig.useOcr) {
            tradeMarkLayout.setVisibility(View.VISIBLE);
            if (AppConfig.isOffline && !ViewUtils.isNullOrEmpty(AppConfig.lastSessionId)) {
                ViewUtils.loadBackground(tradeMarkLayout, getActivity(), AppConfig.lastSessionId);
                tradeMarkLayout.getLayoutParams().width = ViewUtils.dpToPx(AppConfig.trademarkWidth);
                tradeMarkLayout.getLayoutParams().height = ViewUtils.dpToPx(AppConfig.timeoutSeconds);
            }
        } else {
            tradeMarkLayout.setVisibility(View.INVISIBLE);
        }

        // Passports and driver licences hide the front/rear row entirely, since GONE frees its
        // space; identity and military cards show it, and any other type keeps the layout's own
        // visibility.
        if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.PASSPORT.getValue() || AppConfig.documentType == SDKEnum.DocumentTypeEnum.DRIVER_LICENSE.getValue()) {
            frontRearCardLayout.setVisibility(View.GONE);

        }
        else if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.IDENTITY_CARD.getValue() || AppConfig.documentType == SDKEnum.DocumentTypeEnum.MILITARY_CARD.getValue()) {
            frontRearCardLayout.setVisibility(View.VISIBLE);
        }
    }
}
