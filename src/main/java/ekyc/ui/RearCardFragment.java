/*
 * Fragment that drives capture of a card's rear side: it shows a camera guide, hands the capture
 * to one of the host activity's camera fragments, then shows the captured image for review and
 * passes both sides to a CaptureCallback. bindViews wires the views and always ends by entering
 * the REAR state. setCapturedBitmaps copies the incoming bitmaps and switches to REAR_STOP on the
 * UI thread, and the click listener then confirms, retakes or exits. setSide is the single place
 * that switches visibility, texts and the help step between the two states, and recycleBitmaps
 * frees the owned copies on retake and in onDestroy.
 */
package ekyc.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.telviren.idg.sdk.utils.SDKEnum;

import app.config.AppConfig;
import app.config.ViewUtils;
import app.face3d.image.ImageUtils;
import one.credify.sdk.R;

public class RearCardFragment extends BaseCaptureFragment {
    public     TextView   guildImageText;
    /**
     * rearBitmap and frontBitmap are the fragment's own copies made in setCapturedBitmaps. They
     * are handed to the callback on Next and freed by recycleBitmaps.
     */
    public     Bitmap     rearBitmap;
    public     ImageView  capturedImage;
    public     TextView   repeatText;
    public     TextView   topResultText;
    public     Bitmap     frontBitmap;
    public     TextView   descriptionText;
    public     TextView   guideTopText;
    public     TextView   guideBottomText;
    public     TextView   resultText;
    public     LinearLayout nextButton;
    public     LinearLayout repeatButton;
    public     LinearLayout tradeMarkLayout;
    public     LinearLayout cameraFocusLayout;
    public     LinearLayout tradeMarkStopLayout;
    public     LinearLayout listButton;
    public     LinearLayout guideLayout;
    public     LinearLayout blendedLayout;
    public     Button           forceExitButton;
    public     ImageButton      switchCameraButton;
    public     ImageButton      captureButton;
    public     RelativeLayout   cameraResultLayout;
    public     LottieAnimationView documentResultAnimation;
    /**
     * Must be set before the user presses Next, because the listener calls it without a null
     * check.
     */
    public     CaptureCallback     callback;
    /**
     * Current state, updated by setSide; starts as REAR.
     */
    public     CardSide            side = CardSide.REAR;
    /**
     * One listener shared by the capture, exit, next and repeat buttons, which dispatches on the
     * view id.
     */
    public     View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Returns early when isDoubleClick reports true, which also skips logClick.
            if (isDoubleClick()) return;
            int id;

            id = v.getId();
            if (id == R.id.btnNext) {
                // Disabled before the callback so a further tap cannot send the bitmaps again;
                // only setSide(REAR_STOP) enables it again.
                nextButton.setEnabled(false);
                // The rear image is written to a JPEG named rear_preview before both bitmaps are
                // handed on.
                ImageUtils.saveBitmapAsJpeg(getContext(), rearBitmap, "rear_preview");
                callback.onRearCaptured(frontBitmap, rearBitmap);
            } else if (id == R.id.btnRepeat) {
                // Retake frees both copies and returns to the live guide, where Next is disabled
                // again.
                recycleBitmaps();
                setSide(CardSide.REAR);
            } else if (id == R.id.btnForceExit) {
                // getActivity is null once the fragment is detached, so the exit is skipped then.
                if (getActivity() != null) getActivity().finish();
            } else if (id == R.id.btnCapture && getHostActivity() != null) {
                if (ViewUtils.isCardMode()) {
                    getHostActivity().camera2Fragment.captureImage(false);
                } else {
                    getHostActivity().cameraCaptureFragment.captureImage(false);
                }
            }
            // Logged for every click that passes the double-click check, including ids that no
            // branch matches.
            logClick(v);
        }
    };


    /**
     * The arguments are an empty Bundle; all state comes later through setCapturedBitmaps and
     * AppConfig.
     */
    public static RearCardFragment newInstance() {

        Bundle args = new Bundle();

        RearCardFragment fragment = new RearCardFragment();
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
        View view = inflater.inflate(R.layout.fragment_ekyc_rear, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        // Bitmaps are freed before the superclass teardown runs.
        recycleBitmaps();
        super.onDestroy();
    }

    /**
     * Entry point after a capture: both bitmaps must be valid, and the fragment then owns copies
     * and shows the rear copy for review.
     */
    public void setCapturedBitmaps(Bitmap frontBitmap, Bitmap rearBitmap) {
        // Returns without changing any state when either bitmap fails the ViewUtils check.
        if (ViewUtils.areBitmapsInvalid(frontBitmap, rearBitmap)) return;
        // Copies are immutable ARGB_8888 images owned by this fragment, independent of the
        // caller's bitmaps, which are recycled below.
        this.rearBitmap = rearBitmap.copy(Bitmap.Config.ARGB_8888, false);
        this.frontBitmap = frontBitmap.copy(Bitmap.Config.ARGB_8888, false);

        if (getActivity() != null) {
            // Posted to the UI thread because views may only be changed there. The runnable reads
            // the rearBitmap field at the moment it runs, not the bitmap that was passed in.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setSide(CardSide.REAR_STOP);
                    capturedImage.setImageBitmap(RearCardFragment.this.rearBitmap);
                }
            });
        }
        // the copies are kept, the passed bitmaps are released
        frontBitmap.recycle();
        rearBitmap.recycle();
    }

    public final void bindViews(View view) {
        uiState = SDKEnum.UIFragmentEnum.REAR.getValue();

        blendedLayout = view.findViewById(R.id.blendedLayout);
        cameraFocusLayout = view.findViewById(R.id.viewCameraFocus);
        guildImageText = view.findViewById(R.id.tvGuildImage);
        guideLayout = view.findViewById(R.id.guideLayout);
        guideTopText = view.findViewById(R.id.tvGuideTop);
        forceExitButton = view.findViewById(R.id.btnForceExit);
        guideBottomText = view.findViewById(R.id.tvGuideBottom);
        captureButton = view.findViewById(R.id.btnCapture);
        switchCameraButton = view.findViewById(R.id.btnSwitchCamera);
        tradeMarkLayout = view.findViewById(R.id.llTradeMark);
        listButton = view.findViewById(R.id.btnList);
        documentResultAnimation = view.findViewById(R.id.animationDocumentResult);
        // Raised above its siblings so the result animation draws on top of the overlapping views
        // in its parent.
        documentResultAnimation.bringToFront();
        cameraResultLayout = view.findViewById(R.id.viewCameraResult);
        topResultText = view.findViewById(R.id.tvTopResult);
        // Hidden until setSide(REAR_STOP) makes it visible.
        topResultText.setVisibility(View.GONE);
        repeatButton = view.findViewById(R.id.btnRepeat);
        capturedImage = view.findViewById(R.id.imgCaptured);
        descriptionText = view.findViewById(R.id.tv_description);
        nextButton = view.findViewById(R.id.btnNext);
        repeatText = view.findViewById(R.id.textRepeat);
        resultText = view.findViewById(R.id.text);
        tradeMarkStopLayout = view.findViewById(R.id.llTradeMarkStop);

        // apply the configured button colors and trademark size
        if (AppConfig.isOffline && AppConfig.backgroundColor < 0 && AppConfig.retryCount < 0) {
            ((GradientDrawable) nextButton.getBackground()).setColor(AppConfig.backgroundColor);
            // The same retryCount value is used as the text color for both the Next label and the
            // repeat label.
            resultText.setTextColor(AppConfig.retryCount);
            repeatText.setTextColor(AppConfig.retryCount);

            // Width comes from trademarkWidth and height from timeoutSeconds, both converted from
            // dp to pixels; the stop layout gets identical sizes.
            tradeMarkLayout.getLayoutParams().width = ViewUtils.dpToPx(AppConfig.trademarkWidth);
            tradeMarkLayout.getLayoutParams().height = ViewUtils.dpToPx(AppConfig.timeoutSeconds);
            tradeMarkStopLayout.getLayoutParams().width = ViewUtils.dpToPx(AppConfig.trademarkWidth);
            tradeMarkStopLayout.getLayoutParams().height = ViewUtils.dpToPx(AppConfig.timeoutSeconds);
        }


        // Trademarks are shown only when OCR is off, and they are loaded from lastSessionId only
        // when offline with a non-empty id; otherwise they keep whatever the layout already holds.
        if (!AppConfig.useOcr) {

            tradeMarkLayout.setVisibility(View.VISIBLE);
            tradeMarkStopLayout.setVisibility(View.VISIBLE);
            if (AppConfig.isOffline && !ViewUtils.isEmptyString(AppConfig.lastSessionId)) {

                ViewUtils.loadTradeMark(tradeMarkLayout, getActivity(), AppConfig.lastSessionId);
                ViewUtils.loadTradeMark(tradeMarkStopLayout, getActivity(), AppConfig.lastSessionId);
            }
        } else {
            // INVISIBLE keeps their space, so the surrounding layout does not shift.
            tradeMarkLayout.setVisibility(View.INVISIBLE);
            tradeMarkStopLayout.setVisibility(View.INVISIBLE);
        }

        // Must come after the lookups above, since setSide changes most of these views.
        setSide(CardSide.REAR);
        // Touches on the focus area are passed to a ScreenTouchListener built with this fragment.
        cameraFocusLayout.setOnTouchListener(new ScreenTouchListener(this));
        captureButton.setOnClickListener(clickListener);
        forceExitButton.setOnClickListener(clickListener);
        nextButton.setOnClickListener(clickListener);
        repeatButton.setOnClickListener(clickListener);

    }

    /**
     * Each field is set to null after recycling, so nothing reads a recycled bitmap through it
     * later.
     */
    public final void recycleBitmaps() {
        if (!ViewUtils.isBitmapInvalid(frontBitmap)) {
            frontBitmap.recycle();
            frontBitmap = null;
        }
        if (!ViewUtils.isBitmapInvalid(rearBitmap)) {
            rearBitmap.recycle();
            rearBitmap = null;
        }
    }

    /**
     * Applies the complete view state for one side and records the matching AppConfig.helpStepId.
     */
    public final void setSide(CardSide side) {
        this.side = side;

        switch (side) {
            case REAR:

                AppConfig.helpStepId = SDKEnum.StepIdEnum.BACK_SCREEN.getValue();
                nextButton.setEnabled(false);
                guildImageText.setText(getString(R.string.ekyc_capture_rear_card));
                // Cleared first so that document types other than identity or military card show
                // no top guide.
                guideTopText.setText("");
                forceExitButton.setVisibility(View.VISIBLE);

                // The guides are chosen by AppConfig.documentType; identity and military cards
                // differ only in the top text resource.
                if (AppConfig.documentType.intValue() == SDKEnum.DocumentTypeEnum.IDENTITY_CARD.getValue()) {
                    // The two-argument fromHtml exists only from API 24 (N), so older devices use
                    // the single-argument form; every HTML text in this method follows this
                    // pattern.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        guideBottomText.setText(
                                Html.fromHtml(getString(R.string.guide_for_capturing_id_card),
                                        Html.FROM_HTML_MODE_COMPACT));
                        guideTopText.setText(
                                Html.fromHtml(getString(R.string.str_mat_sau_cmt), Html.FROM_HTML_MODE_COMPACT));
                        // CCGC identity cards replace the top text just set with the str_ccgc
                        // string.
                        if (AppConfig.typeIdentity == SDKEnum.TypeIdentity.CCGC.getValue()) {
                            guideTopText.setText(Html.fromHtml(getString(R.string.str_ccgc), Html.FROM_HTML_MODE_COMPACT));
                        }
                    } else {
                        guideBottomText.setText(Html.fromHtml(getString(R.string.guide_for_capturing_id_card)));
                        guideTopText.setText(Html.fromHtml(getString(R.string.str_mat_sau_cmt)));
                        if (AppConfig.typeIdentity == SDKEnum.TypeIdentity.CCGC.getValue()) {
                            guideTopText.setText(Html.fromHtml(getString(R.string.str_ccgc)));
                        }
                    }
                } else if (AppConfig.documentType.intValue() == SDKEnum.DocumentTypeEnum.MILITARY_CARD.getValue()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        guideBottomText.setText(
                                Html.fromHtml(getString(R.string.guide_for_capturing_id_card),
                                        Html.FROM_HTML_MODE_COMPACT));
                        guideTopText.setText(
                                Html.fromHtml(getString(R.string.str_mat_sau_cmt_quandoi), Html.FROM_HTML_MODE_COMPACT));
                    } else {
                        guideBottomText.setText(Html.fromHtml(getString(R.string.guide_for_capturing_id_card)));
                        guideTopText.setText(Html.fromHtml(getString(R.string.str_mat_sau_cmt_quandoi)));
                    }
                }

                // Live mode offers the capture button and hides the list button and the result
                // panel.
                captureButton.setVisibility(View.VISIBLE);
                listButton.setVisibility(View.GONE);
                cameraResultLayout.setVisibility(View.GONE);
                break;
            case REAR_STOP:
                AppConfig.helpStepId = SDKEnum.StepIdEnum.PREVIEW_BACK_SCREEN.getValue();
                // Next becomes usable only here, once a captured image is under review.
                nextButton.setEnabled(true);
                documentResultAnimation.playAnimation();
                blendedLayout.setVisibility(View.VISIBLE);
                guideLayout.setVisibility(View.VISIBLE);
                switchCameraButton.setVisibility(View.GONE);
                // Both guide texts are emptied during review.
                guideTopText.setText("");
                guideBottomText.setText("");
                forceExitButton.setVisibility(View.GONE);
                captureButton.setVisibility(View.GONE);
                listButton.setVisibility(View.VISIBLE);

                if (AppConfig.documentType.intValue() == SDKEnum.DocumentTypeEnum.IDENTITY_CARD.getValue()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // The description resource is formatted with the ekyc_rear string as its
                        // argument.
                        descriptionText.setText(Html.fromHtml(
                                getString(R.string.description_capturing_id_card, getString(R.string.ekyc_rear)),
                                Html.FROM_HTML_MODE_COMPACT));
                    } else {
                        descriptionText.setText(Html.fromHtml(
                                getString(R.string.description_capturing_id_card, getString(R.string.ekyc_rear))));
                    }
                } else if (AppConfig.documentType.intValue() == SDKEnum.DocumentTypeEnum.MILITARY_CARD.getValue()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        descriptionText.setText(Html.fromHtml(
                                getString(R.string.description_capturing_military_card,
                                        getString(R.string.ekyc_rear)), Html.FROM_HTML_MODE_COMPACT));
                    } else {
                        descriptionText.setText(Html.fromHtml(getString(R.string.description_capturing_military_card,
                                getString(R.string.ekyc_rear))));
                    }
                }
                // The repeat label is set for every document type, not only the two handled above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    repeatText.setText(Html.fromHtml(getString(R.string.ekyc_repeat), Html.FROM_HTML_MODE_COMPACT));
                } else {
                    repeatText.setText(Html.fromHtml(getString(R.string.ekyc_repeat)));
                }
                topResultText.setVisibility(View.VISIBLE);
                capturedImage.setVisibility(View.VISIBLE);
                cameraResultLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Receives the front and rear bitmaps held when Next is pressed. These are the fragment's own
     * copies, which recycleBitmaps may free later.
     */
    public interface CaptureCallback {
        void onRearCaptured(Bitmap frontBitmap, Bitmap rearBitmap);
    }

    /**
     * REAR is live capture with guides; REAR_STOP is the review of a captured image with Next
     * enabled.
     */
    public enum CardSide {
        REAR,
        REAR_STOP,
    }

}
