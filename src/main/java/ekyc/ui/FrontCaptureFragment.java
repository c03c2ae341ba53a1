/*
 * Drives the front-side capture screen for a document. onCreateView inflates the layout, binds the
 * views and (re)initialises the process-wide native card handle kept in CardWrapper's static
 * fields. A captured frame then goes through handleCapturedImages, which validates it with that
 * handle, keeps copies and switches to the preview step. setStep swaps between the capture (FRONT)
 * and preview (FRONT_STOP) layouts, picking texts from AppConfig.documentType, and the next button
 * hands both copies to the CaptureCallback. onDestroy recycles the copies and releases the native
 * handle, resetting the statics so the next instance starts from zero.
 */
package ekyc.ui;

import ai.icenter.face3d.native_lib.CardWrapper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.telviren.idg.sdk.utils.SDKEnum.DocumentTypeEnum;
import com.telviren.idg.sdk.utils.SDKEnum.StepIdEnum;
import com.telviren.idg.sdk.utils.SDKEnum.TypeIdentity;
import com.telviren.idg.sdk.utils.SDKEnum.UIFragmentEnum;

import app.config.AppConfig;
import app.config.DialogUtils;
import app.face3d.image.ImageUtils;

import one.credify.sdk.R;

import static android.text.Html.FROM_HTML_MODE_COMPACT;
import static app.config.ViewUtils.applyStyle;
import static app.config.ViewUtils.areBitmapsEmpty;
import static app.config.ViewUtils.dpToPx;
import static app.config.ViewUtils.isBitmapEmpty;
import static app.config.ViewUtils.isEmptyString;
import static app.config.ViewUtils.isTablet;

public class FrontCaptureFragment extends BaseCaptureFragment {
    /**
     * Must be assigned by the host before the next button can be pressed; the click handler calls
     * it directly with no null check.
     */
    public CaptureCallback callback;

    /**
     * Copy of the full captured frame, made only after validation passes; owned here and recycled
     * by releaseBitmaps.
     */
    public Bitmap frontBitmap;
    /**
     * Copy of the frame that is validated and shown in capturedImage; it is assigned before
     * validation runs.
     */
    public Bitmap previewBitmap;
    public ImageView captureButton;
    public Button forceExitButton;
    // result scan
    public LinearLayout  repeatButton;
    public TextView repeatText;
    public TextView nextText;
    public ImageView capturedImage;
    public TextView descriptionText;
    public LinearLayout nextButton;
    public RelativeLayout resultLayout;
    public TextView chooseNextText;
    public LinearLayout cameraFocusLayout;
    public TextView guideTopText;
    public TextView guideBottomText;
    public TextView titleText;
    public LinearLayout trademarkLayout;
    public LinearLayout trademarkStopLayout;
    public LinearLayout guideLayout;
    public LottieAnimationView resultAnimation;
    public LinearLayout listButtonLayout;
    public TextView topResultText;
    public LinearLayout blendLayout;
    /**
     * FRONT is the live capture layout; FRONT_STOP shows the captured front with the repeat and
     * next buttons.
     */
    public enum CaptureStep { FRONT, FRONT_STOP }

    /**
     * Mirrors the last step passed to setStep.
     */
    public CaptureStep currentStep = CaptureStep.FRONT;

    /**
     * The arguments bundle is empty; nothing in this class reads from it.
     */
    public static FrontCaptureFragment newInstance() {
        Bundle args = new Bundle();
        FrontCaptureFragment fragment = new FrontCaptureFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View root = inflater.inflate(R.layout.fragment_ekyc_front, container, false);
        bindViews(root);

        // Initialize CardWrapper
        Context context = requireContext();
        // A nonzero handle means an earlier init is still live, for example from an instance not
        // yet destroyed. It is released first so the new init does not leave a native instance
        // behind.
        if (CardWrapper.nativeHandle != 0) {
            CardWrapper.deInit(CardWrapper.nativeHandle);
            CardWrapper.nativeHandle = 0;
            CardWrapper.appContext = null;
        }
        // appContext must be set before init, which receives it; the retry in handleCapturedImages
        // passes the same field to init.
        CardWrapper.appContext = context;
        ImageUtils.loadNativeLibrary();
        // If the native library failed to load, the handle stays 0 and handleCapturedImages tries
        // to initialise again on the next frame.
        if (ImageUtils.nativeLoaded) {
            CardWrapper.nativeHandle = CardWrapper.init(CardWrapper.appContext);
        }

        return root;
    }

    /**
     * Takes a captured frame and the frame to validate and preview, and returns at once if either
     * is empty per areBitmapsEmpty. UI changes are posted with runOnUiThread, so the call may come
     * from a worker thread. Both arguments are recycled at the end, so the caller must not use
     * them afterwards. On a failed validation they are left untouched.
     */
    public void handleCapturedImages(Bitmap capturedBitmap, Bitmap frontBitmap) {
        if (areBitmapsEmpty(capturedBitmap, frontBitmap)) return;

        // Immutable ARGB_8888 copy, independent of the argument that is recycled below.
        this.previewBitmap = frontBitmap.copy(Bitmap.Config.ARGB_8888, false);

        // Validate card using native handle
        boolean validated;
        // Handle 0 means no native validator. Init is retried for later frames, and this frame is
        // accepted as valid without a check.
        if (CardWrapper.nativeHandle == 0) {
            ImageUtils.loadNativeLibrary();
            if (ImageUtils.nativeLoaded) {
                CardWrapper.nativeHandle = CardWrapper.init(CardWrapper.appContext);
            }
            validated = true;
        } else {
            // The second argument 0 is passed as is; true means the card passed.
            validated = CardWrapper.validate(CardWrapper.nativeHandle, 0, this.previewBitmap);
        }

        // On failure the step stays FRONT, the user gets the retry dialog and frontBitmap is not
        // updated.
        if (!validated) {
            // A detached fragment has no activity to show the dialog on, so the frame is dropped
            // without feedback.
            if (getActivity() == null) return;
            DialogUtils.showRetryDialog(getActivity());
            return;
        }

        // Stored only once the frame has passed, or skipped, validation.
        this.frontBitmap = capturedBitmap.copy(Bitmap.Config.ARGB_8888, false);
        if (getActivity() != null) {
            // Views may only be changed on the main thread. The runnable reads the previewBitmap
            // field, which is a copy, so recycling the arguments below does not affect it.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setStep(CaptureStep.FRONT_STOP);
                    capturedImage.setImageBitmap(previewBitmap);
                }
            });
        }

        // release locals
        capturedBitmap.recycle();
        // frontBitmap here is the parameter, which shadows the field; the field keeps its own copy
        // made above.
        frontBitmap.recycle();
    }


    @Override
    public void onDestroy() {
        // Bitmaps go first, then the native handle and the CardWrapper statics are reset so a new
        // instance or handleCapturedImages starts init from scratch; super runs last.
        releaseBitmaps();
        CardWrapper.deInit(CardWrapper.nativeHandle);
        CardWrapper.nativeHandle = 0;
        CardWrapper.appContext = null;
        super.onDestroy();
    }

    /**
     * Looks up every view, applies optional offline theming and trademark visibility, enters FRONT
     * and wires the listeners. setStep relies on the fields assigned here, so it must come after
     * the lookups.
     */
    public final void bindViews(View root) {
        // uiState is inherited and set to the FRONT enum value for this screen.
        uiState = UIFragmentEnum.FRONT.getValue();
        blendLayout        = root.findViewById(R.id.blendedLayout);
        cameraFocusLayout  = root.findViewById(R.id.viewCameraFocus);
        titleText          = root.findViewById(R.id.tvGuildImage);
        guideLayout        = root.findViewById(R.id.guideLayout);
        guideTopText       = root.findViewById(R.id.tvGuideTop);
        forceExitButton    = root.findViewById(R.id.btnForceExit);
        guideBottomText    = root.findViewById(R.id.tvGuideBottom);
        captureButton      = root.findViewById(R.id.btnCapture);
         ImageView switchCam= root.findViewById(R.id.btnSwitchCamera);
        trademarkLayout    = root.findViewById(R.id.llTradeMark);
        listButtonLayout   = root.findViewById(R.id.btnList);
        resultAnimation    = root.findViewById(R.id.animationDocumentResult);
        // Raises the animation above its siblings in the same parent.
        resultAnimation.bringToFront();
        resultLayout       = root.findViewById(R.id.viewCameraResult);
        topResultText      = root.findViewById(R.id.tvTopResult);
        // Hidden until FRONT_STOP shows it for identity and military cards.
        topResultText.setVisibility(View.GONE);
        repeatButton       = root.findViewById(R.id.btnRepeat);
        capturedImage      = root.findViewById(R.id.imgCaptured);
        descriptionText    = root.findViewById(R.id.tv_description);
        nextButton         = root.findViewById(R.id.btnNext);
        nextText           = root.findViewById(R.id.text);
        repeatText         = root.findViewById(R.id.textRepeat);
        trademarkStopLayout= root.findViewById(R.id.llTradeMarkStop);
        chooseNextText     = root.findViewById(R.id.txtChooseNext);

        // A colour int whose alpha is 0x80 or more is negative in Java, so these checks pass for
        // such colours. For example, opaque black 0xFF000000 is -16777216, while 0 fails. Only
        // then are the next button fill, both label colours (from retryCount) and the trademark
        // sizes overridden.
        if (AppConfig.isOffline && AppConfig.backgroundColor < 0 && AppConfig.retryCount < 0) {
            // The cast requires the button background to be a GradientDrawable; any other drawable
            // throws ClassCastException.
            GradientDrawable d = (GradientDrawable) nextButton.getBackground();
            d.setColor(AppConfig.backgroundColor);
            nextText.setTextColor(AppConfig.retryCount);
            repeatText.setTextColor(AppConfig.retryCount);
            // Width comes from trademarkWidth and height from timeoutSeconds, both converted from
            // dp to pixels; the stop layout gets the same sizes.
            trademarkLayout.getLayoutParams().width  = dpToPx(AppConfig.trademarkWidth);
            trademarkLayout.getLayoutParams().height = dpToPx(AppConfig.timeoutSeconds);
            trademarkStopLayout.getLayoutParams().width  = dpToPx(AppConfig.trademarkWidth);
            trademarkStopLayout.getLayoutParams().height = dpToPx(AppConfig.timeoutSeconds);
        }

        // The trademark shows only when useOcr is false; INVISIBLE rather than GONE keeps its
        // space in the layout.
        if(!AppConfig.useOcr) {
            trademarkLayout.setVisibility(View.VISIBLE);
            trademarkStopLayout.setVisibility(View.VISIBLE);
            // Custom trademark styling needs both offline mode and a non-empty lastSessionId.
            if (AppConfig.isOffline && !isEmptyString(AppConfig.lastSessionId)) {
                applyStyle(trademarkLayout, getActivity(), AppConfig.lastSessionId);
                applyStyle(trademarkStopLayout, getActivity(), AppConfig.lastSessionId);
            }
        } else {
            trademarkLayout.setVisibility(View.INVISIBLE);
            trademarkStopLayout.setVisibility(View.INVISIBLE);
        }
        // Enters the capture step now that every field it touches is bound.
        setStep(CaptureStep.FRONT);

        // listeners
        cameraFocusLayout.setOnTouchListener(new CameraTouchListener(this));
        // All four buttons share one listener that dispatches on view id.
        captureButton.setOnClickListener(clickListener);
        forceExitButton.setOnClickListener(clickListener);
        nextButton.setOnClickListener(clickListener);
        repeatButton.setOnClickListener(clickListener);
    }

    /**
     * Recycles each copy that is not empty and nulls the field, so a second call, such as repeat
     * followed by onDestroy, skips it.
     */
    public final void releaseBitmaps() {
        if (!isBitmapEmpty(frontBitmap)) {
            frontBitmap.recycle();
            frontBitmap = null;
        }
        if (!isBitmapEmpty(previewBitmap)) {
            previewBitmap.recycle();
            previewBitmap = null;
        }
    }

    /** Sets the fragment into a particular UI state by changing view visibility and text. */
    public final void setStep(CaptureStep fStep) {
        // Stored first so currentStep matches the layout being applied.
        currentStep = fStep;
        switch (fStep) {
            case FRONT:
                // Records the current screen in the shared AppConfig.helpStepId; each step
                // overwrites it.
                AppConfig.helpStepId = StepIdEnum.FRONT_SCREEN.getValue();
                // Next stays disabled until a frame is accepted; FRONT_STOP enables it.
                nextButton.setEnabled(false);
                blendLayout.setVisibility(View.VISIBLE);
                guideLayout.setVisibility(View.VISIBLE);
                forceExitButton.setVisibility(View.VISIBLE);
                // Document types other than these four leave titleText, both guide texts and
                // chooseNextText unchanged.
                if (AppConfig.documentType == DocumentTypeEnum.IDENTITY_CARD.getValue()) {
                    titleText.setText(getString(R.string.ekyc_capture_front_card));
                    // Html.fromHtml with a flags argument exists from API 24 (N); older devices
                    // use the single-argument form. The same split repeats in every branch below.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                        guideBottomText.setText(Html.fromHtml(getString(R.string.guide_for_capturing_id_card),FROM_HTML_MODE_COMPACT));
                        guideTopText.setText(Html.fromHtml(getString(R.string.str_mat_truoc_cmt),FROM_HTML_MODE_COMPACT));
                        // For CCGC identity cards, the top guide text is replaced after the
                        // default is set.
                        if(AppConfig.typeIdentity == TypeIdentity.CCGC.getValue()){
                            guideTopText.setText(Html.fromHtml(getString(R.string.str_ccgc),FROM_HTML_MODE_COMPACT));
                        }
                    }else{
                        guideBottomText.setText(Html.fromHtml(getString(R.string.guide_for_capturing_id_card)));
                        guideTopText.setText(Html.fromHtml(getString(R.string.str_mat_truoc_cmt)));
                        if(AppConfig.typeIdentity == TypeIdentity.CCGC.getValue()){
                            guideTopText.setText(Html.fromHtml(getString(R.string.str_ccgc)));
                        }
                    }

                    chooseNextText.setText(getString(R.string.ekyc_choose_capture_rear));
                } else if (AppConfig.documentType == DocumentTypeEnum.MILITARY_CARD.getValue()) {
                    titleText.setText(getString(R.string.ekyc_capture_front_card));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                        guideBottomText.setText(Html.fromHtml(getString(R.string.guide_for_capturing_id_card),FROM_HTML_MODE_COMPACT));
                        guideTopText.setText(Html.fromHtml(getString(R.string.str_mat_truoc_cmt_quandoi),FROM_HTML_MODE_COMPACT));
                    }else{
                        guideBottomText.setText(Html.fromHtml(getString(R.string.guide_for_capturing_id_card)));
                        guideTopText.setText(Html.fromHtml(getString(R.string.str_mat_truoc_cmt_quandoi)));
                    }
                    chooseNextText.setText(getString(R.string.ekyc_choose_capture_rear));
                } else if (AppConfig.documentType == DocumentTypeEnum.PASSPORT.getValue()) {
                    titleText.setText(""); // passport has no front title
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                        guideBottomText.setText(Html.fromHtml(getString(R.string.guide_for_capturing_passport),FROM_HTML_MODE_COMPACT));
                    guideTopText.setText(Html.fromHtml(getString(R.string.str_thong_tin_ho_chieu),FROM_HTML_MODE_COMPACT));
                    }else{
                        guideBottomText.setText(Html.fromHtml(getString(R.string.guide_for_capturing_passport)));
                        guideTopText.setText(Html.fromHtml(getString(R.string.str_thong_tin_ho_chieu)));
                    }
                    // Passport and driver licence use ekyc_choose_next_to_ocr instead of
                    // ekyc_choose_capture_rear.
                    chooseNextText.setText(getString(R.string.ekyc_choose_next_to_ocr));
                } else if (AppConfig.documentType == DocumentTypeEnum.DRIVER_LICENSE.getValue()) {
                    titleText.setText(""); // driver license has no front title
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                        guideBottomText.setText(Html.fromHtml(getString(R.string.guide_for_capturing_id_card),FROM_HTML_MODE_COMPACT));
                    guideTopText.setText(Html.fromHtml(getString(R.string.str_thong_tin_driver),FROM_HTML_MODE_COMPACT));
                    }else{
                        guideBottomText.setText(Html.fromHtml(getString(R.string.guide_for_capturing_id_card)));
                        guideTopText.setText(Html.fromHtml(getString(R.string.str_thong_tin_driver)));
                    }

                    chooseNextText.setText(getString(R.string.ekyc_choose_next_to_ocr));
                }
                // Whatever the document type, the capture button is shown and the result buttons
                // and result layout are hidden.
                captureButton.setVisibility(View.VISIBLE);
                listButtonLayout.setVisibility(View.GONE);
                // Resets the label found by id text inside nextButton. FRONT_STOP writes nextText,
                // which is looked up by the same id from the root.
                TextView nextLabel = nextButton.findViewById(R.id.text);
                nextLabel.setText(R.string.ekyc_next);
                resultLayout.setVisibility(View.GONE);
                break;

            case FRONT_STOP:
                // preview captured front
                AppConfig.helpStepId = StepIdEnum.PREVIEW_FRONT_SCREEN.getValue();
                // Next is enabled only in this step, and the click handler disables it again at
                // once, so one preview yields one callback.
                nextButton.setEnabled(true);
                resultAnimation.playAnimation();
                guideTopText.setText("");
                guideBottomText.setText("");
                captureButton.setVisibility(View.GONE);
                listButtonLayout.setVisibility(View.VISIBLE);
                forceExitButton.setVisibility(View.GONE);
                // description & button labels
                if (AppConfig.documentType == DocumentTypeEnum.IDENTITY_CARD.getValue()) {
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                        // The description string takes the ekyc_front text as its format argument;
                        // the passport text takes no argument.
                        descriptionText.setText(Html.fromHtml(getString(R.string.description_capturing_id_card, getString(R.string.ekyc_front)),
                                FROM_HTML_MODE_COMPACT));
                    }else{
                        descriptionText.setText(Html.fromHtml(getString(R.string.description_capturing_id_card, getString(R.string.ekyc_front))));
                    }
                    // Shown only for identity and military cards; the passport and driver branches
                    // hide it and label next with ekyc_next.
                    topResultText.setVisibility(View.VISIBLE);
                    nextText.setText(getResources().getString(R.string.ekyc_capture_rear_card));
                } else if (AppConfig.documentType == DocumentTypeEnum.MILITARY_CARD.getValue()) {
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                        descriptionText.setText(Html.fromHtml(getString(R.string.description_capturing_military_card, getString(R.string.ekyc_front)),
                                FROM_HTML_MODE_COMPACT));
                    }else{
                        descriptionText.setText(Html.fromHtml(getString(R.string.description_capturing_military_card, getString(R.string.ekyc_front))));
                    }
                    topResultText.setVisibility(View.VISIBLE);
                    nextText.setText(getResources().getString(R.string.ekyc_capture_rear_card));
                } else if (AppConfig.documentType == DocumentTypeEnum.PASSPORT.getValue()) {
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                        descriptionText.setText(Html.fromHtml(getString(R.string.description_capturing_passport),
                                FROM_HTML_MODE_COMPACT));
                    }else{
                        descriptionText.setText(Html.fromHtml(getString(R.string.description_capturing_passport)));
                    }
                    topResultText.setVisibility(View.GONE);
                    nextText.setText(getResources().getString(R.string.ekyc_next));
                } else if (AppConfig.documentType == DocumentTypeEnum.DRIVER_LICENSE.getValue()) {
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                        descriptionText.setText(Html.fromHtml(getString(R.string.description_capturing_driver, getString(R.string.ekyc_front)),
                                FROM_HTML_MODE_COMPACT));
                    }else{
                        descriptionText.setText(Html.fromHtml(getString(R.string.description_capturing_driver, getString(R.string.ekyc_front))));
                    }
                    topResultText.setVisibility(View.GONE);
                    nextText.setText(getResources().getString(R.string.ekyc_next));
                }
                // The repeat label is parsed as HTML for every document type.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                    repeatText.setText(Html.fromHtml(getString(R.string.ekyc_repeat),FROM_HTML_MODE_COMPACT));
                }else{
                    repeatText.setText(Html.fromHtml(getString(R.string.ekyc_repeat)));
                }
                // Shows the preview that handleCapturedImages set on capturedImage.
                capturedImage.setVisibility(View.VISIBLE);
                resultLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /** Click callbacks for the actions in this fragment's views. */
    public OnClickListener clickListener =
            new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // isDoubleClick is inherited; when it returns true, the tap is dropped and
                    // logClick is skipped too.
                    if(isDoubleClick())
                        return;
                    int viewId = view.getId();
                    if (viewId == R.id.btnNext) {
                        // Disabled before the callback so a second tap cannot send the same
                        // capture twice; setStep(FRONT_STOP) re-enables it.
                        nextButton.setEnabled(false);
                        // The preview is saved under the name front_preview before the host
                        // receives the bitmaps.
                        ImageUtils.saveBitmapAsJpeg(getActivity(), previewBitmap, "front_preview");
                        callback.onCapture(frontBitmap, previewBitmap);
                    }
                    else if(viewId == R.id.btnRepeat){
                        // repeat same
                        releaseBitmaps();
                        setStep(CaptureStep.FRONT);
                    }
                    else if (viewId == R.id.btnForceExit) {
                        // Force exit closes the host activity when one is attached.
                        if (getActivity() != null) getActivity().finish();
                    }
                    else if (viewId == R.id.btnCapture) {
                        // Capture is delegated to the host's camera fragment: camera2Fragment on
                        // tablets, cameraCaptureFragment otherwise. Nothing happens without a host
                        // activity.
                        if(getHostActivity() != null){
                            if(isTablet()){
                                getHostActivity().camera2Fragment.captureImage(false);
                            }else{
                                getHostActivity().cameraCaptureFragment.captureImage(false);
                            }
                        }
                    }
                    // Runs for every tap that passed the double-click check, including ids not
                    // handled above.
                    logClick(view);
                }
            };
    /**
     * The bitmaps passed are still this fragment's fields and are recycled by releaseBitmaps on
     * repeat or in onDestroy, so a receiver that keeps them longer needs its own copy.
     */
    public interface CaptureCallback {
        void onCapture(Bitmap frontBitmap, Bitmap previewBitmap);
    }
}
