/*
 * Shows the result of a document capture session: one of three document panels (identity or
 * military card, passport, driver licence) with the recognised fields and a confidence icon per
 * field, the liveness and add-face status lines, and the captured front, rear and portrait images.
 * onCreateView inflates the layout and calls bindViews, which reads the static AppConfig settings
 * to choose panels and rows and loads the preview bitmaps from files. Server replies arrive later
 * through handleOcrResult and handleLivenessResult, which switch to the UI thread and then parse
 * the JSON and update the screen. responseJson is state shared between methods: fillField and the
 * update*Icons methods each parse it again, so it must hold the OCR reply before they run, and the
 * error paths overwrite it with a plain message. The click listener switches between the result
 * layout and a full-size review layout, and hands the exit action to the ResultListener.
 */
package ekyc.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.makeramen.roundedimageview.RoundedImageView;
import com.telviren.idg.sdk.model.BaseResultResponse;
import com.telviren.idg.sdk.model.DriverLicense;
import com.telviren.idg.sdk.model.IdentityCard;
import com.telviren.idg.sdk.model.LivenessResult;
import com.telviren.idg.sdk.model.Passport;
import com.telviren.idg.sdk.utils.SDKEnum;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import one.credify.sdk.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.config.AppConfig;
import app.config.ViewUtils;
import app.face3d.image.ImageUtils;
import app.idg.remote.IdgApiClient;

/**
 * The result screen fragment. From BaseCaptureFragment it uses getHostActivity for UI-thread
 * posting, showDialog, logClick and the static uiState field.
 */
public class ResultFragment2 extends BaseCaptureFragment {
    /**
     * Inflated layout. fillField keeps it so it can look up a TextView by resource id after
     * binding, and it stays null until onCreateView has run.
     */
    public View rootView;

    /**
     * Main result screen. reviewLayout holds the full-size preview, and the click listener shows
     * one of the two at a time.
     */
    public RelativeLayout resultLayout;
    public Button exitButton;
    /**
     * The three document panels. When AppConfig.documentType matches a known type, bindViews shows
     * that type's panel and hides the other two.
     */
    public LinearLayout identityView;
    public LinearLayout passportView;
    public LinearLayout driverView;

    /**
     * Status line of the identity and military panel: red for an error or an unreadable reply,
     * yellow for the first server warning, green for the plain valid notice.
     */
    public TextView errorText;
    public TextView compareResultText;
    public TextView checkLiveIdText;
    public TextView addFaceIdText;
    public TextView resultQrIdText;
    /**
     * Confidence icon for the id number. fillField sets it from the per-character id_probs, and
     * updateIdentityIcons leaves it alone.
     */
    public ImageView idProbImage;
    public ImageView nameProbImage;
    public ImageView birthDayProbImage;
    public ImageView recentLocationImage;
    public ImageView issueDateProbImage;
    public ImageView originLocationImage;
    public LinearLayout livenessIdLayout;
    public LinearLayout addFaceIdLayout;
    public LinearLayout compareIdLayout;
    /**
     * bindViews hides this row unless QR codes are active and the identity type is CCGC.
     */
    public LinearLayout resultQrCodeLayout;
    /**
     * Valid-date row of the identity panel. It is visible only for IDENTITY_CARD with type CCGC,
     * so military cards never show it.
     */
    public LinearLayout validDateLayout;
    public ImageView validDateIdProbImage;

    /**
     * Passport panel views. They mirror the identity group and add gender, birth-place and
     * valid-date icons.
     */
    public TextView errorPassportText;
    public TextView comparePassportResultText;
    public TextView checkLivePassportText;
    public TextView addFacePassportText;
    public ImageView idPassportProbImage;
    public ImageView namePassportProbImage;
    public ImageView genderPassportProbImage;
    public ImageView birthDayPassportProbImage;
    public ImageView birthPlacePassportProbImage;
    public ImageView issueDatePassportProbImage;
    public ImageView validDatePassportProbImage;
    public ImageView originLocationPassportProbImage;
    public LinearLayout livenessPassportLayout;
    public LinearLayout addFacePassportLayout;
    public LinearLayout comparePassportLayout;

    /**
     * Driver licence panel views. They add a rank row whose icon can also be made invisible.
     */
    public TextView errorDriverText;
    public TextView compareDriverResultText;
    public TextView checkLiveDriverText;
    public TextView addFaceDriverText;
    public TextView sdkVersionText;
    public TextView serverVersionText;
    public ImageView idDriverProbImage;
    public ImageView nameDriverProbImage;
    public ImageView genderDriverProbImage;
    public ImageView birthDayDriverProbImage;
    public ImageView birthPlaceDriverProbImage;
    public ImageView issueDateDriverProbImage;
    public ImageView validDateDriverProbImage;
    public ImageView originLocationDriverProbImage;
    /**
     * The only confidence icon that updateDriverIcons can make invisible. This happens when the
     * reply has no rank_prob.
     */
    public ImageView rankDriverProbImage;
    public LinearLayout livenessDriverLayout;
    public LinearLayout addFaceDriverLayout;
    public LinearLayout compareDriverLayout;

    /**
     * Thumbnails on the result layout. A click on one hides the result layout and opens
     * reviewLayout showing that image.
     */
    public RoundedImageView frontReviewImage;
    public RoundedImageView rearReviewImage;
    public CircleImageView portraitReviewImage;
    public LinearLayout trademarkLayout;

    /**
     * Full-size review screen. backButton returns from it to the result layout.
     */
    public RelativeLayout reviewLayout;
    public Button backButton;
    /**
     * Circular portrait preview. bindViews gives it its bitmap once, and the click listener only
     * toggles its visibility against the rectangular previewImage.
     */
    public CircleImageView previewPortraitImage;
    public RoundedImageView previewImage;
    /**
     * Thumbnails inside the review layout. They change which image the preview shows without
     * leaving that layout.
     */
    public RoundedImageView frontImage;
    public RoundedImageView rearImage;
    public CircleImageView portraitImage;

    /**
     * Shared by both handlers. Each call passes an anonymous TypeToken subclass so Gson knows the
     * generic payload type at runtime.
     */
    public Gson gson = new Gson();
    /**
     * Coloured HTML form of the id number, built by fillField for key "id" and read back when
     * tv_id is filled.
     */
    public String idHtml = "";
    /**
     * Text shown for any field that is missing, empty or fails to parse. It is loaded from
     * resources in onCreateView.
     */
    public String unknownMessage = "";
    /**
     * Last OCR reply, or an error message after a failed parse. fillField and the update*Icons
     * methods each parse this string again on every call.
     */
    public String responseJson = "";
    /**
     * Host callback. The exit click calls onExit on it before finishing the activity, so the host
     * must assign it before that button can be pressed.
     */
    public ResultListener listener;
    /**
     * Decoded preview images, kept so the click listener can show them again later.
     * BitmapFactory.decodeFile gives null when a file is missing or cannot be decoded, so any of
     * them may be null.
     */
    public Bitmap frontBitmap;
    public Bitmap rearBitmap;
    public Bitmap portraitBitmap;
    /**
     * Title bar. bindViews hides it when AppConfig.saveImage is set and shows it otherwise.
     */
    public RelativeLayout titleLayout;

    /**
     * Single callback, fired when the user taps Exit and just before the host activity is
     * finished.
     */
    public interface ResultListener {
        void onExit();
    }

    /**
     * Attaches an empty argument bundle. All settings come from the static AppConfig, not from
     * fragment arguments.
     */
    public static ResultFragment2 newInstance() {
        Bundle args = new Bundle();
        ResultFragment2 fragment = new ResultFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_ekyc_result, container, false);
        // Binding runs here, before the view is returned, so every view field is set by the time
        // the fragment is on screen.
        bindViews(rootView);
        // Must be loaded before the first fillField call, or failed fields would get the initial
        // empty value instead of the unknown text.
        unknownMessage = getString(R.string.unknown_msg);
        return rootView;

    }

    /**
     * Hides the compare, liveness and add-face rows of all three panels, so the caller needs no
     * document-type check. It also hides both portrait thumbnails. Only another bindViews call
     * would make them visible again.
     */
    public void hideResultLayouts() {
        compareIdLayout.setVisibility(View.GONE);
        comparePassportLayout.setVisibility(View.GONE);
        compareDriverLayout.setVisibility(View.GONE);
        livenessIdLayout.setVisibility(View.GONE);
        livenessPassportLayout.setVisibility(View.GONE);
        livenessDriverLayout.setVisibility(View.GONE);
        addFaceIdLayout.setVisibility(View.GONE);
        addFacePassportLayout.setVisibility(View.GONE);
        addFaceDriverLayout.setVisibility(View.GONE);
        portraitReviewImage.setVisibility(View.GONE);
        portraitImage.setVisibility(View.GONE);
    }

    /**
     * Shows an OCR reply. There is one branch per document group (identity and military share the
     * first), and each has the same steps: parse into a typed BaseResultResponse, read the message
     * code and the first warning, then show an error, or show a warning or valid notice and fill
     * the fields and icons. For any other documentType the JSON is stored but nothing on screen
     * changes.
     */
    public void handleOcrResult(@NonNull final String json) {
        // With no host activity the reply is dropped completely, and responseJson keeps its
        // previous value.
        if (getHostActivity() != null) {
            getHostActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Stored before parsing because fillField and updateIdentityIcons below read
                    // responseJson, not the json argument.
                    responseJson = json;
                    if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.IDENTITY_CARD.getValue() || AppConfig.documentType == SDKEnum.DocumentTypeEnum.MILITARY_CARD.getValue()) {
                        try {
                            // The TypeToken captures BaseResultResponse<IdentityCard>, so
                            // getObject returns the typed card that getWarning_msg is read from.
                            BaseResultResponse<IdentityCard> baseResultResponse = gson.fromJson(json, new TypeToken<BaseResultResponse<IdentityCard>>() {
                            }.getType());
                            // A null parse result is treated as no connection. responseJson is
                            // replaced by an error message, so any later fillFieldFor or refresh
                            // call on this instance fails to parse and shows the unknown text or
                            // leaves the icons unchanged.
                            if (baseResultResponse == null) {
                                errorText.setText(getResources().getString(R.string.cannot_connect_server));
                                errorText.setTextColor(getResources().getColor(R.color.md_red_600));
                                setResponseJson(ResultFragment2.this, getResources().getString(R.string.ekyc_error_ocr_not_extract));
                            } else {
                                // Both stay null when their lookup throws. Each lookup has its own
                                // try, so a broken payload cannot stop the message code from being
                                // read.
                                String msg = null;
                                String msg_content = null;
                                try {
                                    msg = baseResultResponse.getMessage();
                                } catch (Exception e) {
                                    Log.e("IDG_ResultFragment", "Cannot extract msg -> " + e);
                                }

                                try {
                                    // Only the first warning is used. For warning_msg ["A","B"]
                                    // the status line shows "A". An empty list throws inside
                                    // get(0), the catch below absorbs it, and msg_content stays
                                    // null.
                                    if (baseResultResponse.getObject().getWarning_msg() != null) {
                                        msg_content = baseResultResponse.getObject().getWarning_msg().get(0);
                                    }
                                } catch (Exception e) {
                                    Log.d("IDG_ResultFragment", "Cannot extract warning msg");
                                }

                                // There are three outcomes: a code other than IDG-00000000 is an
                                // error, that code shows a warning or the valid notice and fills
                                // the fields, and a missing code is an error again.
                                if (msg != null && !msg.equals("IDG-00000000")) {
                                    String errorCode = getString(R.string.str_errorCode);
                                    // show a dialog for the expert token error code
                                    try {
                                        // This check trims the message, while the branch test
                                        // above compares it untrimmed. A dialog is raised only for
                                        // this code, and the red status line is still set after
                                        // it.
                                        if (baseResultResponse.getMessage().trim().equals("IDG-00000090")) {
                                            showDialog(getResources().getString(R.string.str_expert_token));
                                        }
                                    } catch (Exception exception) {
                                        exception.printStackTrace();
                                    }
                                    // The text shown is a fixed resource string, not the server's
                                    // code.
                                    errorText.setText(errorCode);
                                    errorText.setTextColor(getResources().getColor(R.color.md_red_600));

                                } else if (msg != null) {
                                    // The fields are filled only in this branch. A warning does
                                    // not stop the fields from being filled, it only turns the
                                    // status line yellow instead of green.
                                    try {
                                        if (msg_content != null && !msg_content.isEmpty()) {
                                            errorText.setText(msg_content);
                                            errorText.setTextColor(getResources().getColor(R.color.md_yellow_600));
                                        } else {
                                            errorText.setText(getResources().getString(R.string.ekyc_valid_notice));
                                            errorText.setTextColor(getResources().getColor(R.color.md_green_600));
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // Each call parses responseJson again and looks up one key
                                    // under "object". A key that is missing or empty shows
                                    // unknownMessage, and "id" also builds the coloured id and its
                                    // icon.
                                    fillField(R.id.tv_id, "id");
                                    fillField(R.id.tv_name, "name");
                                    fillField(R.id.tv_birth_day, "birth_day");
                                    fillField(R.id.tv_recent_location, "recent_location");
                                    fillField(R.id.tv_gender, "gender");
                                    fillField(R.id.tv_issue_date, "issue_date");
                                    fillField(R.id.tv_valid_date_id, "valid_date");
                                    fillField(R.id.tv_issue_place, "issue_place");
                                    // Runs after the fills. It reads the *_prob values from the
                                    // same stored reply and sets the remaining icons.
                                    updateIdentityIcons();
                                } else {
                                    // No message code at all counts as an error, and no fields are
                                    // filled.
                                    errorText.setText(getString(R.string.str_errorCode));
                                    errorText.setTextColor(getResources().getColor(R.color.md_red_600));
                                }
                            }
                        } catch (Exception e) {
                            // Any exception that escapes the steps above, including a Gson parse
                            // failure on malformed JSON, ends here. The result is the same as a
                            // null reply: a red no-connection line, and responseJson replaced by
                            // an error message.
                            e.printStackTrace();
                            errorText.setText(getResources().getString(R.string.cannot_connect_server));
                            errorText.setTextColor(getResources().getColor(R.color.md_red_600));
                            Log.e("IDG_ResultFragment", "Cannot extract info -> " + e);
                            setResponseJson(ResultFragment2.this, getResources().getString(R.string.ekyc_error_ocr_not_extract));
                        }
                    } else if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.PASSPORT.getValue()) {
                        // Passport branch. It follows the same flow as the identity branch but
                        // uses errorPassportText, passport field ids and updatePassportIcons.
                        try {
                            BaseResultResponse<Passport> baseResultResponse = gson.fromJson(json, new TypeToken<BaseResultResponse<Passport>>() {
                            }.getType());
                            Log.d("IDG_ResultFragment", "RESULT" + responseJson);
                            if (baseResultResponse == null) {
                                errorPassportText.setText(getResources().getString(R.string.cannot_connect_server));
                                errorPassportText.setTextColor(getResources().getColor(R.color.md_red_600));
                                setResponseJson(ResultFragment2.this, getResources().getString(R.string.ekyc_error_ocr_not_extract));
                            } else {
                                String msg = null;
                                String msg_content = null;
                                try {
                                    msg = baseResultResponse.getMessage();
                                } catch (Exception e) {
                                    Log.e("IDG_ResultFragment", "Cannot extract msg -> " + e);
                                }

                                try {
                                    if (baseResultResponse.getObject().getWarning_msg() != null) {
                                        msg_content = baseResultResponse.getObject().getWarning_msg().get(0);
                                    }
                                } catch (Exception e) {
                                    Log.d("IDG_ResultFragment", "Cannot extract warning msg");
                                }

                                if (msg != null && !msg.equals("IDG-00000000")) {
                                    String errorCode = getString(R.string.str_errorCode);
                                    // show a dialog for the expert token error code
                                    try {
                                        if (baseResultResponse.getMessage().trim().equals("IDG-00000090")) {
                                            showDialog(getResources().getString(R.string.str_expert_token));
                                        }
                                    } catch (Exception exception) {
                                        exception.printStackTrace();
                                    }
                                    errorPassportText.setText(errorCode);
                                    errorPassportText.setTextColor(getResources().getColor(R.color.md_red_600));

                                } else if (msg != null) {
                                    try {
                                        if (msg_content != null && !msg_content.isEmpty()) {
                                            errorPassportText.setText(msg_content);
                                            errorPassportText.setTextColor(getResources().getColor(R.color.md_yellow_600));
                                        } else {
                                            errorPassportText.setText(getResources().getString(R.string.ekyc_valid_notice));
                                            errorPassportText.setTextColor(getResources().getColor(R.color.md_green_600));
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // Passport rows add gender and birth_place, and the valid date
                                    // is filled for every passport, with no CCGC check.
                                    fillField(R.id.tv_id_passport, "id");
                                    fillField(R.id.tv_name_passport, "name");
                                    fillField(R.id.tv_gender_passport, "gender");
                                    fillField(R.id.tv_birth_day_passport, "birth_day");
                                    fillField(R.id.tv_birth_place_passport, "birth_place");
                                    fillField(R.id.tv_issue_date_passport, "issue_date");
                                    fillField(R.id.tv_valid_date_passport, "valid_date");
                                    fillField(R.id.tv_issue_place_passport, "issue_place");
                                    updatePassportIcons();
                                } else {
                                    errorPassportText.setText(getString(R.string.str_errorCode));
                                    errorPassportText.setTextColor(getResources().getColor(R.color.md_red_600));
                                }
                            }
                        } catch (Exception e) {
                            errorPassportText.setText(getResources().getString(R.string.cannot_connect_server));
                            errorPassportText.setTextColor(getResources().getColor(R.color.md_red_600));
                            Log.e("IDG_ResultFragment", "Cannot extract info -> " + e);
                            setResponseJson(ResultFragment2.this, getResources().getString(R.string.ekyc_error_ocr_not_extract));
                        }
                    } else if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.DRIVER_LICENSE.getValue()) {
                        // Driver licence branch. It follows the same flow with errorDriverText,
                        // driver field ids and updateDriverIcons.
                        try {
                            BaseResultResponse<DriverLicense> baseResultResponse = gson.fromJson(json, new TypeToken<BaseResultResponse<DriverLicense>>() {
                            }.getType());
                            Log.d("IDG_ResultFragment", "RESULT" + responseJson);
                            if (baseResultResponse == null) {
                                errorDriverText.setText(getResources().getString(R.string.cannot_connect_server));
                                errorDriverText.setTextColor(getResources().getColor(R.color.md_red_600));
                                setResponseJson(ResultFragment2.this, getResources().getString(R.string.ekyc_error_ocr_not_extract));
                            } else {
                                String msg = null;
                                String msg_content = null;
                                try {
                                    msg = baseResultResponse.getMessage();
                                } catch (Exception e) {
                                    Log.e("IDG_ResultFragment", "Cannot extract msg -> " + e);
                                }
                                try {
                                    if (baseResultResponse.getObject().getWarning_msg() != null) {
                                        msg_content = baseResultResponse.getObject().getWarning_msg().get(0);
                                    }
                                } catch (Exception e) {
                                    Log.d("IDG_ResultFragment", "Cannot extract warning msg");
                                }

                                if (msg != null && !msg.equals("IDG-00000000")) {
                                    String errorCode = getString(R.string.str_errorCode);
                                    // show a dialog for the expert token error code
                                    try {
                                        if (baseResultResponse.getMessage().trim().equals("IDG-00000090")) {
                                            showDialog(getResources().getString(R.string.str_expert_token));
                                        }
                                    } catch (Exception exception) {
                                        exception.printStackTrace();
                                    }
                                    errorDriverText.setText(errorCode);
                                    errorDriverText.setTextColor(getResources().getColor(R.color.md_red_600));
                                } else if (msg != null) {
                                    try {
                                        if (msg_content != null && !msg_content.isEmpty()) {
                                            errorDriverText.setText(msg_content);
                                            errorDriverText.setTextColor(getResources().getColor(R.color.md_yellow_600));
                                        } else {
                                            errorDriverText.setText(getResources().getString(R.string.ekyc_valid_notice));
                                            errorDriverText.setTextColor(getResources().getColor(R.color.md_green_600));
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    fillField(R.id.tv_id_driver, "id");
                                    fillField(R.id.tv_name_driver, "name");
                                    fillField(R.id.tv_gender_driver, "gender");
                                    fillField(R.id.tv_birth_day_driver, "birth_day");
                                    // The row bound to tv_birth_place_driver is filled from the
                                    // recent_location key, and updateDriverIcons sets its icon
                                    // from recent_location_prob.
                                    fillField(R.id.tv_birth_place_driver, "recent_location");
                                    fillField(R.id.tv_issue_date_driver, "issue_date");
                                    fillField(R.id.tv_valid_date_driver, "valid_date");
                                    fillField(R.id.tv_issue_place_driver, "issue_place");
                                    // Rank is filled last. Its icon is shown or hidden by
                                    // updateDriverIcons according to whether rank_prob exists.
                                    fillField(R.id.tv_rank_driver, "rank");
                                    updateDriverIcons();
                                } else {
                                    errorDriverText.setText(getString(R.string.str_errorCode));
                                    errorDriverText.setTextColor(getResources().getColor(R.color.md_red_600));
                                }
                            }
                        } catch (Exception e) {
                            errorDriverText.setText(getResources().getString(R.string.cannot_connect_server));
                            errorDriverText.setTextColor(getResources().getColor(R.color.md_red_600));
                            Log.e("IDG_ResultFragment", "Cannot extract info -> " + e);
                            setResponseJson(ResultFragment2.this, getResources().getString(R.string.ekyc_error_ocr_not_extract));
                        }
                    }
                }
            });
        }
    }

    /**
     * Shows a liveness reply on all three panels' liveness lines at once, whichever panel is
     * visible. The text is green only when the check passed and red in every other case, including
     * parse failures.
     */
    public void handleLivenessResult(@NonNull final String json) {
        if (getHostActivity() != null) {
            getHostActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // state turns true only on the IDG-00000000 path with liveness "success". msg
                    // starts as the raw JSON, so a reply that parses but has no message code shows
                    // that JSON text.
                    boolean state = false;
                    String msg = json;
                    try {
                        // Unlike handleOcrResult, this does not store the reply in responseJson.
                        BaseResultResponse<LivenessResult> baseResultResponse = gson.fromJson(json, new TypeToken<BaseResultResponse<LivenessResult>>() {
                        }.getType());
                        if (baseResultResponse == null) {
                            // A null parse result shows the no-connection text in red.
                            msg = getResources().getString(R.string.cannot_connect_server);
                        } else if (baseResultResponse.getMessage() != null && baseResultResponse.getMessage().equals("IDG-00000000")) {
                            // If getObject is null here, the exception goes to the outer catch and
                            // the line shows the no-connection text. Example: liveness "success"
                            // gives green with liveness_msg, while liveness "fail" gives red with
                            // the same kind of message.
                            msg = baseResultResponse.getObject().getLiveness_msg();
                            String livenessMsg = baseResultResponse.getObject().getLiveness();
                            if (livenessMsg != null) {
                                state = livenessMsg.equals("success");
                            }
                        } else if (baseResultResponse.getMessage() != null) {
                            // For other codes the server's liveness_msg is preferred. Only when
                            // reading it throws is the code turned into text by
                            // IdgApiClient.getErrorMessage.
                            try {
                                msg = baseResultResponse.getObject().getLiveness_msg();
                            } catch (Exception e) {
                                e.printStackTrace();
                                msg = IdgApiClient.getErrorMessage(getHostActivity(), baseResultResponse.getMessage());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Covers malformed JSON and a missing payload on the IDG-00000000 path.
                        msg = getResources().getString(R.string.cannot_connect_server);
                    } finally {
                        // Runs after every path, including a caught exception, so the three lines
                        // always get a colour and the final msg.
                        if (state) {
                            checkLiveIdText.setTextColor(getResources().getColor(R.color.md_green_600));
                            checkLivePassportText.setTextColor(getResources().getColor(R.color.md_green_600));
                            checkLiveDriverText.setTextColor(getResources().getColor(R.color.md_green_600));
                        } else {
                            checkLiveIdText.setTextColor(getResources().getColor(R.color.md_red_600));
                            checkLivePassportText.setTextColor(getResources().getColor(R.color.md_red_600));
                            checkLiveDriverText.setTextColor(getResources().getColor(R.color.md_red_600));
                        }
                        checkLiveIdText.setText(msg);
                        checkLivePassportText.setText(msg);
                        checkLiveDriverText.setText(msg);
                    }
                }
            });
        }
    }

    /**
     * Marks liveness as failed on all three panels with a fixed text in red, without parsing
     * anything. It only runs when a host activity is present.
     */
    public void showLivenessFailure() {
        if (getHostActivity() != null) {
            getHostActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    checkLiveIdText.setTextColor(getResources().getColor(R.color.md_red_600));
                    checkLivePassportText.setTextColor(getResources().getColor(R.color.md_red_600));
                    checkLiveDriverText.setTextColor(getResources().getColor(R.color.md_red_600));
                    checkLiveIdText.setText(getResources().getString(R.string.liveness_fail_mark));
                    checkLivePassportText.setText(getResources().getString(R.string.liveness_fail_mark));
                    checkLiveDriverText.setText(getResources().getString(R.string.liveness_fail_mark));
                }
            });
        }
    }

    /**
     * Sets the add-face failure text in red on all three panels. It does not change visibility, so
     * rows hidden because checkLiveness is off stay hidden.
     */
    public void showAddFaceFailure() {
        if (getHostActivity() != null) {
            getHostActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    addFaceIdText.setText(getResources().getString(R.string.ekyc_add_face_fail));
                    addFaceIdText.setTextColor(getResources().getColor(R.color.md_red_600));

                    addFacePassportText.setText(getResources().getString(R.string.ekyc_add_face_fail));
                    addFacePassportText.setTextColor(getResources().getColor(R.color.md_red_600));

                    addFaceDriverText.setText(getResources().getString(R.string.ekyc_add_face_fail));
                    addFaceDriverText.setTextColor(getResources().getColor(R.color.md_red_600));
                }
            });
        }
    }

    /**
     * Binds every view once, writes the result-step markers into the shared static state, then
     * sets visibility from AppConfig. The last step decodes the preview images from disk on the
     * calling thread.
     */
    public final void bindViews(View rootView) {
        // These are static writes read elsewhere. They mark the help step and the UI state as the
        // result screen as soon as the view is bound.
        AppConfig.helpStepId = SDKEnum.StepIdEnum.RESULT_SCREEN.getValue();
        BaseCaptureFragment.uiState = SDKEnum.UIFragmentEnum.RESULT.getValue();
        resultLayout = rootView.findViewById(R.id.resultLayout);
        exitButton = rootView.findViewById(R.id.btnExit);

        titleLayout = rootView.findViewById(R.id.rlTitleResult);

        if (AppConfig.saveImage) {
            titleLayout.setVisibility(View.GONE);
        } else {
            titleLayout.setVisibility(View.VISIBLE);
        }

        identityView = rootView.findViewById(R.id.viewIndentity);
        LinearLayout errorLayout = rootView.findViewById(R.id.viewError);
        errorText = rootView.findViewById(R.id.tvError);
        TextView idText = rootView.findViewById(R.id.tv_id);
        TextView nameText = rootView.findViewById(R.id.tv_name);
        TextView birthDayText = rootView.findViewById(R.id.tv_birth_day);
        TextView recentLocationText = rootView.findViewById(R.id.tv_recent_location);
        TextView genderText = rootView.findViewById(R.id.tv_gender);
        TextView issueDateText = rootView.findViewById(R.id.tv_issue_date);
        TextView issuePlaceText = rootView.findViewById(R.id.tv_issue_place);
        compareResultText = rootView.findViewById(R.id.tv_compare_result);
        checkLiveIdText = rootView.findViewById(R.id.tv_check_live_id);
        addFaceIdText = rootView.findViewById(R.id.tv_add_face_id);
        resultQrIdText = rootView.findViewById(R.id.tv_result_qr_id);
        TextView validDateIdText = rootView.findViewById(R.id.tv_valid_date_id);
        idProbImage = rootView.findViewById(R.id.img_id_prob);
        nameProbImage = rootView.findViewById(R.id.img_name_prob);
        birthDayProbImage = rootView.findViewById(R.id.img_birth_day_prob);
        recentLocationImage = rootView.findViewById(R.id.img_recent_location);
        issueDateProbImage = rootView.findViewById(R.id.img_issue_date_prob);
        originLocationImage = rootView.findViewById(R.id.img_origin_location);
        validDateIdProbImage = rootView.findViewById(R.id.img_valid_date_id_prob);
        addFaceIdLayout = rootView.findViewById(R.id.llAddFaceId);
        livenessIdLayout = rootView.findViewById(R.id.llLivenessId);
        compareIdLayout = rootView.findViewById(R.id.llCompareId);
        resultQrCodeLayout = rootView.findViewById(R.id.llResultQRCodeId);
        validDateLayout = rootView.findViewById(R.id.llValidDate);
        // Hidden by default. The identity branch below may show it again.
        resultQrCodeLayout.setVisibility(View.GONE);
        sdkVersionText = rootView.findViewById(R.id.tv_version_sdk);
        serverVersionText = rootView.findViewById(R.id.tv_version_server);

        passportView = rootView.findViewById(R.id.viewPassport);
        LinearLayout passportErrorLayout = rootView.findViewById(R.id.viewErrorPassport);
        errorPassportText = rootView.findViewById(R.id.tvErrorPassport);
        TextView idPassportText = rootView.findViewById(R.id.tv_id_passport);
        TextView namePassportText = rootView.findViewById(R.id.tv_name_passport);
        TextView genderPassportText = rootView.findViewById(R.id.tv_gender_passport);
        TextView birthDayPassportText = rootView.findViewById(R.id.tv_birth_day_passport);
        TextView birthPlacePassportText = rootView.findViewById(R.id.tv_birth_place_passport);
        TextView issueDatePassportText = rootView.findViewById(R.id.tv_issue_date_passport);
        TextView validDatePassportText = rootView.findViewById(R.id.tv_valid_date_passport);
        TextView issuePlacePassportText = rootView.findViewById(R.id.tv_issue_place_passport);
        comparePassportResultText = rootView.findViewById(R.id.tv_compare_result_passport);
        checkLivePassportText = rootView.findViewById(R.id.tv_check_live_passport);
        addFacePassportText = rootView.findViewById(R.id.tv_add_face_passport);
        idPassportProbImage = rootView.findViewById(R.id.img_id_passport_prob);
        namePassportProbImage = rootView.findViewById(R.id.img_name_passport_prob);
        genderPassportProbImage = rootView.findViewById(R.id.img_gender_passport_prob);
        birthDayPassportProbImage = rootView.findViewById(R.id.img_birth_day_passport_prob);
        birthPlacePassportProbImage = rootView.findViewById(R.id.img_birth_place_passport_prob);
        issueDatePassportProbImage = rootView.findViewById(R.id.img_issue_date_passport_prob);
        originLocationPassportProbImage = rootView.findViewById(R.id.img_origin_location_passport_prob);
        validDatePassportProbImage = rootView.findViewById(R.id.img_valid_date_passport_prob);
        livenessPassportLayout = rootView.findViewById(R.id.llLivenessPassport);
        addFacePassportLayout = rootView.findViewById(R.id.llAddFacePassport);
        comparePassportLayout = rootView.findViewById(R.id.llComparePassport);

        driverView = rootView.findViewById(R.id.viewDriver);
        LinearLayout driverErrorLayout = rootView.findViewById(R.id.viewErrorDriver);
        errorDriverText = rootView.findViewById(R.id.tvErrorDriver);
        TextView idDriverText = rootView.findViewById(R.id.tv_id_driver);
        TextView nameDriverText = rootView.findViewById(R.id.tv_name_driver);
        TextView genderDriverText = rootView.findViewById(R.id.tv_gender_driver);
        TextView birthDayDriverText = rootView.findViewById(R.id.tv_birth_day_driver);
        TextView birthPlaceDriverText = rootView.findViewById(R.id.tv_birth_place_driver);
        TextView issueDateDriverText = rootView.findViewById(R.id.tv_issue_date_driver);
        TextView validDateDriverText = rootView.findViewById(R.id.tv_valid_date_driver);
        TextView issuePlaceDriverText = rootView.findViewById(R.id.tv_issue_place_driver);
        compareDriverResultText = rootView.findViewById(R.id.tv_compare_result_driver);
        checkLiveDriverText = rootView.findViewById(R.id.tv_check_live_driver);
        addFaceDriverText = rootView.findViewById(R.id.tv_add_face_driver);
        TextView rankDriverText = rootView.findViewById(R.id.tv_rank_driver);
        idDriverProbImage = rootView.findViewById(R.id.img_id_driver_prob);
        nameDriverProbImage = rootView.findViewById(R.id.img_name_driver_prob);
        genderDriverProbImage = rootView.findViewById(R.id.img_gender_driver_prob);
        birthDayDriverProbImage = rootView.findViewById(R.id.img_birth_day_driver_prob);
        birthPlaceDriverProbImage = rootView.findViewById(R.id.img_birth_place_driver_prob);
        issueDateDriverProbImage = rootView.findViewById(R.id.img_issue_date_driver_prob);
        originLocationDriverProbImage = rootView.findViewById(R.id.img_origin_location_driver_prob);
        validDateDriverProbImage = rootView.findViewById(R.id.img_valid_date_driver_prob);
        rankDriverProbImage = rootView.findViewById(R.id.img_rank_driver_prob);
        livenessDriverLayout = rootView.findViewById(R.id.llLivenessDriver);
        addFaceDriverLayout = rootView.findViewById(R.id.llAddFaceDriver);
        compareDriverLayout = rootView.findViewById(R.id.llCompareDriver);

        frontReviewImage = rootView.findViewById(R.id.imgFrontReview);
        rearReviewImage = rootView.findViewById(R.id.imgRearReview);
        portraitReviewImage = rootView.findViewById(R.id.imgPortraitReview);
        trademarkLayout = rootView.findViewById(R.id.llTradeMark);
        reviewLayout = rootView.findViewById(R.id.reviewLayout);
        backButton = rootView.findViewById(R.id.btnBack);
        previewPortraitImage = rootView.findViewById(R.id.imgPreviewPortrait);
        previewImage = rootView.findViewById(R.id.imgPreview);
        rearImage = rootView.findViewById(R.id.imgRear);
        frontImage = rootView.findViewById(R.id.imgFront);
        portraitImage = rootView.findViewById(R.id.imgPortrait);

        // The trademark strip is visible when OCR is off, and INVISIBLE (space kept) when OCR is
        // on. Its background and size are set only offline with a non-empty last session id. Width
        // and height come from AppConfig values converted by ViewUtils.dpToPx.
        if (!AppConfig.useOcr) {
            trademarkLayout.setVisibility(View.VISIBLE);
            if (AppConfig.isOffline && !ViewUtils.isEmpty(AppConfig.lastSessionId)) {
                ViewUtils.loadBackground(trademarkLayout, getActivity(), AppConfig.lastSessionId);
                trademarkLayout.getLayoutParams().width = ViewUtils.dpToPx(AppConfig.trademarkWidth);
                trademarkLayout.getLayoutParams().height = ViewUtils.dpToPx(AppConfig.timeoutSeconds);
            }
        } else {
            trademarkLayout.setVisibility(View.INVISIBLE);
        }

        // One listener serves all eight clickable views and tells them apart by view id. It is a
        // field initialised during construction, so it already exists here.
        exitButton.setOnClickListener(clickListener);
        frontReviewImage.setOnClickListener(clickListener);
        rearReviewImage.setOnClickListener(clickListener);
        portraitReviewImage.setOnClickListener(clickListener);
        rearImage.setOnClickListener(clickListener);
        frontImage.setOnClickListener(clickListener);
        portraitImage.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);

        // Military cards use the identity panel. An unknown documentType leaves all three panels
        // as the layout file sets them.
        if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.IDENTITY_CARD.getValue() || AppConfig.documentType == SDKEnum.DocumentTypeEnum.MILITARY_CARD.getValue()) {
            identityView.setVisibility(View.VISIBLE);
            passportView.setVisibility(View.GONE);
            driverView.setVisibility(View.GONE);
            if (AppConfig.activeQrCode == SDKEnum.ActiveQRCode.YES.getValue() &&
                    AppConfig.typeIdentity == SDKEnum.TypeIdentity.CCGC.getValue()) {
                resultQrCodeLayout.setVisibility(View.VISIBLE);
            }
        } else if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.PASSPORT.getValue()) {
            identityView.setVisibility(View.GONE);
            passportView.setVisibility(View.VISIBLE);
            driverView.setVisibility(View.GONE);
        } else if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.DRIVER_LICENSE.getValue()) {
            identityView.setVisibility(View.GONE);
            passportView.setVisibility(View.GONE);
            driverView.setVisibility(View.VISIBLE);
        }

        // Liveness row visibility depends on the SDK version: STANDARD follows showHelp and
        // ADVANCED follows playSound.
        if (AppConfig.sdkVersion == SDKEnum.VersionSDKEnum.STANDARD.getValue()) {
            if (AppConfig.showHelp) {
                livenessIdLayout.setVisibility(View.VISIBLE);
                livenessPassportLayout.setVisibility(View.VISIBLE);
                livenessDriverLayout.setVisibility(View.VISIBLE);
            } else {
                livenessIdLayout.setVisibility(View.GONE);
                livenessPassportLayout.setVisibility(View.GONE);
                livenessDriverLayout.setVisibility(View.GONE);
            }

        } else if (AppConfig.sdkVersion == SDKEnum.VersionSDKEnum.ADVANCED.getValue()) {
            if (AppConfig.playSound) {
                livenessIdLayout.setVisibility(View.VISIBLE);
                livenessPassportLayout.setVisibility(View.VISIBLE);
                livenessDriverLayout.setVisibility(View.VISIBLE);
            } else {
                livenessIdLayout.setVisibility(View.GONE);
                livenessPassportLayout.setVisibility(View.GONE);
                livenessDriverLayout.setVisibility(View.GONE);
            }
        }

        // Add-face rows on all three panels follow checkLiveness together.
        if (!AppConfig.checkLiveness) {
            addFaceIdLayout.setVisibility(View.GONE);
            addFacePassportLayout.setVisibility(View.GONE);
            addFaceDriverLayout.setVisibility(View.GONE);
        } else {
            addFaceIdLayout.setVisibility(View.VISIBLE);
            addFacePassportLayout.setVisibility(View.VISIBLE);
            addFaceDriverLayout.setVisibility(View.VISIBLE);
        }

        // Only IDENTITY_CARD is checked here, so a military card with type CCGC still hides the
        // valid-date row.
        if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.IDENTITY_CARD.getValue() &&
                AppConfig.typeIdentity == SDKEnum.TypeIdentity.CCGC.getValue()) {
            validDateLayout.setVisibility(View.VISIBLE);
        } else {
            validDateLayout.setVisibility(View.GONE);
        }

        // This runs after the version checks above, so the liveness rows are always hidden when
        // binding ends, whatever those checks chose.
        livenessIdLayout.setVisibility(View.GONE);
        livenessPassportLayout.setVisibility(View.GONE);
        livenessDriverLayout.setVisibility(View.GONE);

        // The files are looked up by fixed names through ImageUtils.getImagePath. A missing file
        // gives a null bitmap, and setImageBitmap(null) leaves the view empty.
        Bitmap frontBitmap = BitmapFactory.decodeFile(ImageUtils.getImagePath(getContext(), "front_preview"));
        Bitmap rearBitmap = BitmapFactory.decodeFile(ImageUtils.getImagePath(getContext(), "rear_preview"));
        Bitmap portraitBitmap = null;
        // STANDARD reads the portrait_preview file and ADVANCED reads far_portrait_preview. Any
        // other version leaves the portrait null.
        if (AppConfig.sdkVersion == SDKEnum.VersionSDKEnum.STANDARD.getValue()) {
            String portraitPath = ImageUtils.getImagePath(getContext(), "portrait_preview");
            portraitBitmap = BitmapFactory.decodeFile(portraitPath);
        } else if (AppConfig.sdkVersion == SDKEnum.VersionSDKEnum.ADVANCED.getValue()) {
            String portraitPath = ImageUtils.getImagePath(getContext(), "far_portrait_preview");
            portraitBitmap = BitmapFactory.decodeFile(portraitPath);
        }

        // The locals above hide the fields with the same names. These assignments copy them into
        // the fields so the click listener can use them after binding.
        this.frontBitmap = frontBitmap;
        this.rearBitmap = rearBitmap;
        this.portraitBitmap = portraitBitmap;

        frontReviewImage.setImageBitmap(frontBitmap);
        rearReviewImage.setImageBitmap(rearBitmap);
        rearImage.setImageBitmap(rearBitmap);
        // Only two-sided cards show rear images. Passports and licences hide both rear views,
        // although the rear bitmap was still loaded.
        if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.IDENTITY_CARD.getValue() || AppConfig.documentType == SDKEnum.DocumentTypeEnum.MILITARY_CARD.getValue()) {
            rearReviewImage.setVisibility(View.VISIBLE);
            rearImage.setVisibility(View.VISIBLE);
        } else if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.PASSPORT.getValue() || AppConfig.documentType == SDKEnum.DocumentTypeEnum.DRIVER_LICENSE.getValue()) {
            rearReviewImage.setVisibility(View.GONE);
            rearImage.setVisibility(View.GONE);
        }
        portraitReviewImage.setImageBitmap(portraitBitmap);
        frontImage.setImageBitmap(frontBitmap);
        portraitImage.setImageBitmap(portraitBitmap);
        previewPortraitImage.setImageBitmap(portraitBitmap);
    }

    /**
     * Looks up object[key] in the stored responseJson and shows it in the TextView with the given
     * id. For key "id" it also marks low-confidence characters in red through idHtml and sets
     * idProbImage. Parse errors and missing keys show unknownMessage, and errors while setting the
     * view are caught too, so callers never see an exception.
     */
    public final void fillField(int id, String key) {
        String data;
        try {
            JSONObject jsonObject = new JSONObject(responseJson);
            // Throws when "object" or the key is missing. The catch then shows unknownMessage.
            data = jsonObject.getJSONObject("object").getString(key);

            if (key.equals("id")) {
                // Read as a string, an array such as [0.99,0.4] becomes the text "[0.99,0.4]". The
                // substring call strips the brackets and split gives ["0.99","0.4"].
                String idProbs = jsonObject.getJSONObject("object").getString("id_probs");
                idProbs = idProbs.substring(1, idProbs.length() - 1);
                String probs[] = idProbs.split(",");
                // Splits the id into one-character strings. If the empty pattern yields a leading
                // empty element, the copy below drops it, so dataChar[i] and probs[i] refer to the
                // same character.
                String dataChar[] = data.split("");
                if (dataChar[0].trim().equals(""))
                    dataChar = Arrays.copyOfRange(dataChar, 1, dataChar.length);
                List<String> dataProb = new ArrayList<String>();
                if (probs.length > 0) {
                    // idHtml is a field, and it is reset here, at the start of an id fill
                    // that has probabilities, and cleared again if the id fill fails. tv_id
                    // shows it only when it is not empty.
                    idHtml = "";
                    // highlight characters whose probability is below the threshold
                    for (int i = 0; i < dataChar.length; i++) {
                        // Pairs character i with probability i by position. Example with threshold
                        // 0.8, id "12" and probs [0.99,0.4]: "1" stays plain, "2" is wrapped in
                        // the red font tag, and idHtml becomes 1 followed by the red 2.
                        dataProb.add(probs[i]);
                        if (Double.parseDouble(dataProb.get(i)) < AppConfig.matchThreshold) {
                            dataChar[i] = "<font color=\"#ff3d00\">" + dataChar[i] + "</font>";
                        }
                        idHtml += dataChar[i];
                    }

                    try {
                        // The icon starts as correct and turns to not-correct at the first
                        // probability below matchThreshold. A value exactly equal to the threshold
                        // passes.
                        idProbImage.setImageResource(R.mipmap.ic_correct);
                        for (int i = 0; i < dataProb.size(); i++) {
                            if (Double.parseDouble(dataProb.get(i)) < AppConfig.matchThreshold) {
                                idProbImage.setImageResource(R.mipmap.ic_not_correct);
                                break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // An empty value shows the unknown text rather than a blank row.
            if (data.equals("")) data = unknownMessage;
        } catch (Exception e) {
            Log.e("IDG_ResultFragment", "Cannot extract " + key + " -> " + e);
            data = unknownMessage;
            // Clears the coloured id so a value from an earlier fill is not shown over the unknown
            // text.
            if (key.equals("id")) idHtml = "";
        }

        try {
            // The id must belong to rootView. If the lookup fails, the exception is caught below
            // and the row keeps its old text.
            TextView textView = rootView.findViewById(id);
            textView.setText(data);
            // For tv_id the plain text set just above is replaced by the HTML built from idHtml,
            // when it is not empty, so the characters flagged in red show up in colour.
            // Html.fromHtml with a mode flag exists only from API 24, so older devices use the
            // single-argument form.
            if (id == R.id.tv_id && !idHtml.isEmpty()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    ((TextView) rootView.findViewById(id)).setText(Html.fromHtml(idHtml, Html.FROM_HTML_MODE_COMPACT));
                } else {
                    ((TextView) rootView.findViewById(id)).setText(Html.fromHtml(idHtml));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each icon shows correct only when its *_prob key exists and is at least matchThreshold. A
     * missing key shows not-correct. A JSONException, such as a missing "object" or a non-number
     * value, ends the whole method, so icons already set keep their new state and later ones keep
     * their old state.
     */
    public final void updateIdentityIcons() {
        try {
            JSONObject jsonObject = new JSONObject(responseJson);
            JSONObject object = jsonObject.getJSONObject("object");
            if (object != null ) {
                // Example: with threshold 0.8, a name_prob of 0.8 shows correct and 0.79 shows
                // not-correct.
                if (object.has("name_prob") && object.getDouble("name_prob") >= AppConfig.matchThreshold)
                    nameProbImage.setImageResource(R.mipmap.ic_correct);
                else nameProbImage.setImageResource(R.mipmap.ic_not_correct);

                if (object.has("issue_place_prob") && jsonObject.getJSONObject("object").getDouble("issue_place_prob") >= AppConfig.matchThreshold)
                    originLocationImage.setImageResource(R.mipmap.ic_correct);
                else originLocationImage.setImageResource(R.mipmap.ic_not_correct);

                // The issue date may come as one probability or as one per character, and
                // setIssueDateIcon handles both forms.
                setIssueDateIcon(jsonObject, issueDateProbImage);

                if (object.has("valid_date_prob") && object.getDouble("valid_date_prob")>= AppConfig.matchThreshold)
                    validDateIdProbImage.setImageResource(R.mipmap.ic_correct);
                else validDateIdProbImage.setImageResource(R.mipmap.ic_not_correct);

                if (object.has("recent_location_prob") && object.getDouble("recent_location_prob") >= AppConfig.matchThreshold)
                    recentLocationImage.setImageResource(R.mipmap.ic_correct);
                else recentLocationImage.setImageResource(R.mipmap.ic_not_correct);

                if (object.has("birth_day_prob") && object.getDouble("birth_day_prob") >= AppConfig.matchThreshold)
                    birthDayProbImage.setImageResource(R.mipmap.ic_correct);
                else birthDayProbImage.setImageResource(R.mipmap.ic_not_correct);


            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passport version of the icon update. It follows the same present-and-at-least-threshold rule
     * and also covers id, gender and birth place, because passports have no per-character id
     * probabilities.
     */
    public final void updatePassportIcons() {
        try {
            JSONObject jsonObject = new JSONObject(responseJson);
            JSONObject object = jsonObject.getJSONObject("object");
            if (object != null) {
                if (object.has("id_prob") && object.getDouble("id_prob") >= AppConfig.matchThreshold) {
                    idPassportProbImage.setImageResource(R.mipmap.ic_correct);
                } else {
                    idPassportProbImage.setImageResource(R.mipmap.ic_not_correct);
                }

                if (object.has("name_prob") && object.getDouble("name_prob") >= AppConfig.matchThreshold) {
                    namePassportProbImage.setImageResource(R.mipmap.ic_correct);
                } else {
                    namePassportProbImage.setImageResource(R.mipmap.ic_not_correct);
                }

                if (object.has("gender_prob") && object.getDouble("gender_prob") >= AppConfig.matchThreshold) {
                    genderPassportProbImage.setImageResource(R.mipmap.ic_correct);
                } else {
                    genderPassportProbImage.setImageResource(R.mipmap.ic_not_correct);
                }

                if (object.has("birth_day_prob") && object.getDouble("birth_day_prob") >= AppConfig.matchThreshold) {
                    birthDayPassportProbImage.setImageResource(R.mipmap.ic_correct);
                } else {
                    birthDayPassportProbImage.setImageResource(R.mipmap.ic_not_correct);
                }

                if (object.has("birth_place_prob") && object.getDouble("birth_place_prob") >= AppConfig.matchThreshold) {
                    birthPlacePassportProbImage.setImageResource(R.mipmap.ic_correct);
                } else {
                    birthPlacePassportProbImage.setImageResource(R.mipmap.ic_not_correct);
                }

                // Shares the issue-date rule with the other document types.
                setIssueDateIcon(jsonObject, issueDatePassportProbImage);

                if (object.has("valid_date_prob") && object.getDouble("valid_date_prob") >= AppConfig.matchThreshold) {
                    validDatePassportProbImage.setImageResource(R.mipmap.ic_correct);
                } else {
                    validDatePassportProbImage.setImageResource(R.mipmap.ic_not_correct);
                }

                if (object.has("issue_place_prob") && object.getDouble("issue_place_prob") >= AppConfig.matchThreshold)
                    originLocationPassportProbImage.setImageResource(R.mipmap.ic_correct);
                else originLocationPassportProbImage.setImageResource(R.mipmap.ic_not_correct);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Driver licence version of the icon update. It uses the same rule, plus a rank icon that is
     * hidden when the reply has no rank data.
     */
    public final void updateDriverIcons() {
        try {
            JSONObject jsonObject = new JSONObject(responseJson);
            JSONObject object = jsonObject.getJSONObject("object");
            if (object != null) {
                if (object.has("id_prob") && object.getDouble("id_prob") >= AppConfig.matchThreshold) {
                    idDriverProbImage.setImageResource(R.mipmap.ic_correct);
                } else {
                    idDriverProbImage.setImageResource(R.mipmap.ic_not_correct);
                }

                if (object.has("name_prob") && object.getDouble("name_prob") >= AppConfig.matchThreshold) {
                    nameDriverProbImage.setImageResource(R.mipmap.ic_correct);
                } else {
                    nameDriverProbImage.setImageResource(R.mipmap.ic_not_correct);
                }

                if (object.has("gender_prob") && object.getDouble("gender_prob") >= AppConfig.matchThreshold) {
                    genderDriverProbImage.setImageResource(R.mipmap.ic_correct);
                } else {
                    genderDriverProbImage.setImageResource(R.mipmap.ic_not_correct);
                }

                if (object.has("birth_day_prob") && object.getDouble("birth_day_prob") >= AppConfig.matchThreshold) {
                    birthDayDriverProbImage.setImageResource(R.mipmap.ic_correct);
                } else {
                    birthDayDriverProbImage.setImageResource(R.mipmap.ic_not_correct);
                }

                setIssueDateIcon(jsonObject, issueDateDriverProbImage);

                if (object.has("valid_date_prob") && object.getDouble("valid_date_prob") >= AppConfig.matchThreshold) {
                    validDateDriverProbImage.setImageResource(R.mipmap.ic_correct);
                } else {
                    validDateDriverProbImage.setImageResource(R.mipmap.ic_not_correct);
                }

                if (object.has("issue_place_prob") && object.getDouble("issue_place_prob") >= AppConfig.matchThreshold)
                    originLocationDriverProbImage.setImageResource(R.mipmap.ic_correct);
                else originLocationDriverProbImage.setImageResource(R.mipmap.ic_not_correct);

                // The birth-place icon is driven by recent_location_prob, which matches the key
                // fillField uses for that row.
                if (object.has("recent_location_prob") && object.getDouble("recent_location_prob") >= AppConfig.matchThreshold)
                    birthPlaceDriverProbImage.setImageResource(R.mipmap.ic_correct);
                else birthPlaceDriverProbImage.setImageResource(R.mipmap.ic_not_correct);

                // rank_prob present and at least the threshold shows a visible correct icon,
                // present but below shows a visible not-correct icon, and absent makes the icon
                // INVISIBLE so the row keeps its space.
                if (object.has("rank_prob") && object.getDouble("rank_prob") >= AppConfig.matchThreshold) {
                    rankDriverProbImage.setVisibility(View.VISIBLE);
                    rankDriverProbImage.setImageResource(R.mipmap.ic_correct);
                } else if (object.has("rank_prob") && object.getDouble("rank_prob") < AppConfig.matchThreshold) {
                    rankDriverProbImage.setVisibility(View.VISIBLE);
                    rankDriverProbImage.setImageResource(R.mipmap.ic_not_correct);
                } else {
                    rankDriverProbImage.setVisibility(View.INVISIBLE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets an issue-date icon from the per-character issue_date_probs array when present,
     * otherwise from the single issue_date_prob. With neither key the icon is left unchanged, and
     * any exception is caught and only printed.
     */
    public final void setIssueDateIcon(JSONObject response, ImageView resultIcon) {
        try {
            if (response.getJSONObject("object").has("issue_date_probs")) {
                JSONArray probs = response.getJSONObject("object").getJSONArray("issue_date_probs");
                boolean isDateCorrect = true;
                // Every entry must be at least matchThreshold. Example with threshold 0.8:
                // [0.95,0.7] stops at 0.7 and shows not-correct. An empty array never enters the
                // loop and shows correct.
                for (int i = 0, count = probs.length(); i < count; i++) {
                    if (Double.parseDouble(String.valueOf(probs.get(i))) < AppConfig.matchThreshold) {
                        isDateCorrect = false;
                        break;
                    }
                }
                if (isDateCorrect) {
                    resultIcon.setImageResource(R.mipmap.ic_correct);
                } else {
                    resultIcon.setImageResource(R.mipmap.ic_not_correct);
                }
                Log.d("IDG_ResultFragment", "check issue date: " + isDateCorrect);
            } else if (response.getJSONObject("object").has("issue_date_prob")) {
                // The single-value form uses the same at-least-threshold comparison.
                boolean isDateCorrect = response.getJSONObject("object").getDouble("issue_date_prob") >= AppConfig.matchThreshold;
                if (isDateCorrect) {
                    resultIcon.setImageResource(R.mipmap.ic_correct);
                } else {
                    resultIcon.setImageResource(R.mipmap.ic_not_correct);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created when the fragment is constructed, before onCreateView, so bindViews can attach it
     * directly. Every click is passed to logClick after it is handled.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Calls the host callback first, then finishes the activity if the fragment is still
            // attached.
            if (id == R.id.btnExit) {
                listener.onExit();
                if (getActivity() != null) {
                    getActivity().finish();
                }
            } else if (id == R.id.imgFrontReview) {
                // Opens the review screen on the front image. The rectangular preview is shown and
                // the circular portrait preview is hidden.
                previewPortraitImage.setVisibility(View.GONE);
                previewImage.setImageBitmap(frontBitmap);
                previewImage.setVisibility(View.VISIBLE);
                resultLayout.setVisibility(View.GONE);
                reviewLayout.setVisibility(View.VISIBLE);
            } else if (id == R.id.imgRearReview) {
                previewPortraitImage.setVisibility(View.GONE);
                previewImage.setImageBitmap(rearBitmap);
                previewImage.setVisibility(View.VISIBLE);
                resultLayout.setVisibility(View.GONE);
                reviewLayout.setVisibility(View.VISIBLE);
            } else if (id == R.id.imgPortraitReview) {
                previewImage.setVisibility(View.GONE);
                previewPortraitImage.setVisibility(View.VISIBLE);
                resultLayout.setVisibility(View.GONE);
                reviewLayout.setVisibility(View.VISIBLE);
            } else if (id == R.id.btnBack) {
                // Returns to the result screen. The preview keeps whatever image it last showed.
                resultLayout.setVisibility(View.VISIBLE);
                reviewLayout.setVisibility(View.GONE);
            } else if (id == R.id.imgRear) {
                // Thumbnails inside the review screen change the preview in place and leave
                // resultLayout hidden.
                previewImage.setImageBitmap(rearBitmap);
                previewImage.setVisibility(View.VISIBLE);
                previewPortraitImage.setVisibility(View.GONE);
            } else if (id == R.id.imgFront) {
                previewImage.setImageBitmap(frontBitmap);
                previewImage.setVisibility(View.VISIBLE);
                previewPortraitImage.setVisibility(View.GONE);
            } else if (id == R.id.imgPortrait) {
                // Loads the portrait into the rectangular preview, then hides that preview and
                // shows the circular one instead.
                previewImage.setImageBitmap(portraitBitmap);
                previewImage.setVisibility(View.GONE);
                previewPortraitImage.setVisibility(View.VISIBLE);
            }
            // Called for every click, including Exit after finish has been requested and ids that
            // match no branch.
            logClick(v);
        }
    };

    /**
     * Static accessors let other classes read and change this fragment's state and redraw it. Each
     * takes the instance explicitly.
     */
    public static String getResponseJson(ResultFragment2 resultFragment2) {
        return resultFragment2.responseJson;
    }

    public static TextView getErrorText(ResultFragment2 instance) {
        return instance.errorText;
    }

    public static TextView getErrorPassportText(ResultFragment2 instance) {
        return instance.errorPassportText;
    }

    public static TextView getErrorDriverText(ResultFragment2 instance) {
        return instance.errorDriverText;
    }

    /**
     * Returns the assigned value. Replacing the JSON changes what later fillFieldFor and refresh
     * calls parse.
     */
    public static String setResponseJson(ResultFragment2 instance, String json) {
        return instance.responseJson = json;
    }

    /**
     * Delegates to fillField, so the same rules about missing keys and the unknown text apply.
     */
    public static void fillFieldFor(ResultFragment2 instance, int id, String key) {
        instance.fillField(id, key);
    }

    /**
     * Re-reads the icons from the current responseJson. If an error message has replaced it, the
     * parse fails and the icons stay as they are.
     */
    public static void refreshIdentityIcons(ResultFragment2 instance) {
        instance.updateIdentityIcons();
    }

    public static void refreshPassportIcons(ResultFragment2 instance) {
        instance.updatePassportIcons();
    }

    public static void refreshDriverIcons(ResultFragment2 instance) {
        instance.updateDriverIcons();
    }

}
