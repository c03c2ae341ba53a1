/*
 * Runs the portrait capture screen, which switches between two states through setState. PORTRAIT
 * is the live guide with capture and exit buttons and a brightened window. PORTRAIT_STOP shows the
 * captured image in a circle with Repeat and Next, and puts the remembered brightness back. A
 * capture tap asks the host activity's camera fragment to capture, and showCapturedBitmap keeps a
 * copy of the image it is given and moves to PORTRAIT_STOP on the UI thread. Next saves the
 * preview as a JPEG and passes portraitBitmap to the PortraitListener, while Repeat recycles both
 * bitmaps and goes back to PORTRAIT. Each state change also writes AppConfig.helpStepId, and
 * bindViews must run before setState because setState uses every bound view.
 */
package ekyc.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telviren.idg.sdk.utils.SDKEnum;

import de.hdodenhof.circleimageview.CircleImageView;

import app.config.AppConfig;
import app.config.ViewUtils;
import app.face3d.image.ImageUtils;
import app.ui.result.callback.RetryCallback;
import one.credify.sdk.R;

public class PortraitCaptureFragment extends BaseCaptureFragment {

    /**
     * PORTRAIT is the live capture layout; PORTRAIT_STOP is the review of a captured image.
     */
    public enum PortraitState {
        PORTRAIT,
        PORTRAIT_STOP
    }

    // VIEW
    public LinearLayout blendedLayout;
    public TextView guideTopText;
    public TextView guideBottomText;
    public ImageButton captureButton;
    public ImageButton switchCameraButton;
    public LinearLayout trademarkLayout;
    public LinearLayout listLayout;
    public Button forceExitButton;
    public LinearLayout guideLayout;
    public RelativeLayout cameraResultLayout;
    public LinearLayout repeatButtonLayout;
    public CircleImageView capturedCircleImage;
    public TextView descriptionText;
    public LinearLayout nextButtonLayout;
    public TextView mainText;
    public TextView repeatText;
    public LinearLayout trademarkStopLayout;
    public TextView supportText;
    public ImageView bottomBackgroundImage;
    public RelativeLayout bottomBackgroundLayout;

    /**
     * Passed to listener.onPhotoCaptured when Next is tapped; recycled by recycleBitmaps.
     */
    public Bitmap portraitBitmap;
    /**
     * Immutable ARGB_8888 copy made in showCapturedBitmap, shown in the circle and saved as a JPEG
     * on Next; recycled by recycleBitmaps.
     */
    public Bitmap previewBitmap;

    /**
     * bindViews calls setState(PORTRAIT) again, so the layout always starts in the live state.
     */
    public PortraitState state = PortraitState.PORTRAIT;

    public static PortraitCaptureFragment newInstance() {
        PortraitCaptureFragment fragment = new PortraitCaptureFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ekyc_portrait_basic, container, false);
        bindViews(view);
        return view;
    }

    public PortraitListener listener;

    public RetryCallback cameraSwitchListener;
    /** System screen brightness (0-255) kept while the capture brightens the window. */
    public int previousBrightness;

    /**
     * In this fragment onPhotoCaptured is called with the portrait only; the other two arguments
     * are passed as null.
     */
    public interface PortraitListener {
        void onPhotoCaptured(Bitmap portrait, Bitmap catVirtualCamera, Bitmap blurPortrait);

        void onSupportClick();
    }

    /**
     * One listener serves six views. A double tap returns before the branch and before logClick,
     * so every other handled click is logged once after its branch.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isDoubleClick()) return;
            int viewId = v.getId();
            if (viewId == R.id.btnNext) {
                // Next is disabled before the save and the callback so a second tap cannot send
                // the portrait twice; setState(PORTRAIT_STOP) turns it back on.
                nextButtonLayout.setEnabled(false);
                ImageUtils.saveBitmapAsJpeg(getContext(), previewBitmap, "portrait_preview");
                nextButtonLayout.setEnabled(false);
                if (listener != null) {
                    listener.onPhotoCaptured(portraitBitmap, null, null);
                }
            } else if (viewId == R.id.btnRepeat) {
                // Frees both images before going back to live capture so the next capture starts
                // without them.
                recycleBitmaps();
                setState(PortraitState.PORTRAIT);
            } else if (viewId == R.id.btnCapture) {
                if (getHostActivity() != null) {
                    // The touch-capture flag chooses which camera fragment of the host takes the
                    // picture.
                    if(ViewUtils.isTouchCaptureEnabled()){
                        getHostActivity().camera2Fragment.captureImage(true);
                    } else {
                        getHostActivity().cameraCaptureFragment.captureImage(true);
                    }
                }
            } else if (viewId == R.id.btnForceExit) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            } else if (viewId == R.id.tvShowDialogSupport) {
                if (getHostActivity() != null && listener != null) {
                    listener.onSupportClick();
                }
            } else if (viewId == R.id.btnSwitchCamera) {
                if (cameraSwitchListener != null) {
                    cameraSwitchListener.onRetry();
                }
            }

            logClick(v);
        }
    };

    public void showCapturedBitmap(Bitmap portraitBitmap) {
        // An unusable bitmap is ignored, with no state or view change.
        if(ViewUtils.isBitmapUnusable(portraitBitmap)) return;
        // A copy is needed because the argument is recycled at the end of this method; passing
        // false makes the copy immutable.
        previewBitmap = portraitBitmap.copy(Bitmap.Config.ARGB_8888, false);
        if (getActivity() != null) {
            // View changes are posted to the UI thread, so this method can be called from another
            // thread. Without an activity the copy is still kept, but the screen stays in its
            // current state.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    nextButtonLayout.setEnabled(true);
                    setState(PortraitState.PORTRAIT_STOP);
                    capturedCircleImage.setImageBitmap(previewBitmap);
                }
            });
        }

        // The posted runnable reads only previewBitmap, so the original can be freed at once
        // without waiting for the runnable to run.
        portraitBitmap.recycle();
    }

    @Override
    public void onDestroy() {
        // The bitmaps are recycled before super.onDestroy so their memory is released with the
        // fragment.
        recycleBitmaps();
        super.onDestroy();
    }

    /**
     * Must get the view inflated from fragment_ekyc_portrait_basic; it binds the views, applies
     * the AppConfig look, enters PORTRAIT, and only then attaches clickListener.
     */
    public final void bindViews(View view) {
        uiState = SDKEnum.UIFragmentEnum.PORTRAIT.getValue();
        blendedLayout = view.findViewById(R.id.blendedLayoutForPortrait);
        guideTopText = view.findViewById(R.id.tvGuideTop);
        forceExitButton = view.findViewById(R.id.btnForceExit);
        guideBottomText = view.findViewById(R.id.tvGuideBottom);
        captureButton = view.findViewById(R.id.btnCapture);
        // bringToFront raises the view above its siblings in the same parent, so it is drawn on
        // top and gets touches first.
        captureButton.bringToFront();
        switchCameraButton = view.findViewById(R.id.btnSwitchCamera);
        trademarkLayout = view.findViewById(R.id.llTradeMark);
        listLayout = view.findViewById(R.id.btnList);
        guideLayout = view.findViewById(R.id.guideLayout);
        cameraResultLayout = view.findViewById(R.id.viewCameraResult);
        repeatButtonLayout = view.findViewById(R.id.btnRepeat);
        capturedCircleImage = view.findViewById(R.id.imgCapturedCircle);
        descriptionText = view.findViewById(R.id.tv_description);
        nextButtonLayout = view.findViewById(R.id.btnNext);
        nextButtonLayout.bringToFront();
        mainText = view.findViewById(R.id.text);
        repeatText = view.findViewById(R.id.textRepeat);
        trademarkStopLayout = view.findViewById(R.id.llTradeMarkStop);
        supportText = view.findViewById(R.id.tvShowDialogSupport);
        bottomBackgroundImage = view.findViewById(R.id.imgBottomBackground);
        bottomBackgroundLayout = view.findViewById(R.id.rlBottomBackground);
        // Below API 24 the bottom background image is hidden and its layout made transparent.
        boolean flag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
        if (!flag) {
            bottomBackgroundImage.setVisibility(View.GONE);
            bottomBackgroundLayout.setBackgroundResource(R.color.transparent);
        }
        // This look is applied only when offline and both values are negative. The values are then
        // used as colour ints and as dp sizes for both trademark layouts.
        if (AppConfig.isOffline && AppConfig.backgroundColor < 0 && AppConfig.retryCount < 0) {
            GradientDrawable shape = (GradientDrawable) nextButtonLayout.getBackground();
            shape.setColor(AppConfig.backgroundColor);
            mainText.setTextColor(AppConfig.retryCount);
            repeatText.setTextColor(AppConfig.retryCount);
            trademarkLayout.getLayoutParams().width = ViewUtils.dpToPx(AppConfig.trademarkWidth);
            trademarkLayout.getLayoutParams().height = ViewUtils.dpToPx(AppConfig.timeoutSeconds);
            trademarkStopLayout.getLayoutParams().width = ViewUtils.dpToPx(AppConfig.trademarkWidth);
            trademarkStopLayout.getLayoutParams().height = ViewUtils.dpToPx(AppConfig.timeoutSeconds);
        }
        // The trademark layouts show only when useOcr is false. When offline with a non-empty
        // lastSessionId, that value is used as the image file name for their background.
        if (!AppConfig.useOcr) {
            trademarkLayout.setVisibility(View.VISIBLE);
            trademarkStopLayout.setVisibility(View.VISIBLE);
            if (AppConfig.isOffline && !ViewUtils.isNullOrEmpty(AppConfig.lastSessionId)) {
                String imgFileName = AppConfig.lastSessionId;
                ViewUtils.setLayoutBackgroundImage(trademarkLayout, getActivity(), imgFileName);
                ViewUtils.setLayoutBackgroundImage(trademarkStopLayout, getActivity(), imgFileName);
            }
        } else {
            trademarkLayout.setVisibility(View.INVISIBLE);
            trademarkStopLayout.setVisibility(View.INVISIBLE);
        }

        setState(PortraitState.PORTRAIT);
        captureButton.setOnClickListener(clickListener);
        supportText.setOnClickListener(clickListener);
        forceExitButton.setOnClickListener(clickListener);
        switchCameraButton.setOnClickListener(clickListener);
        nextButtonLayout.setOnClickListener(clickListener);
        repeatButtonLayout.setOnClickListener(clickListener);
    }

    public final void recycleBitmaps() {
        if (!ViewUtils.isBitmapUnusable(portraitBitmap)) portraitBitmap.recycle();
        if (!ViewUtils.isBitmapUnusable(previewBitmap)) previewBitmap.recycle();
    }

    /**
     * Stores the state and sets up the views for it, including window brightness. It reads
     * getActivity() and the bound views, so it needs bindViews to have run first.
     */
    public final void setState(PortraitState portraitState) {
        state = portraitState;
        switch (state) {
            case PORTRAIT:
                AppConfig.helpStepId = SDKEnum.StepIdEnum.PORTRAIT_BASIC_SCREEN.getValue();
                nextButtonLayout.setEnabled(false);
                // Html.fromHtml with a mode flag exists from API 24; older devices use the
                // one-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    guideBottomText.setText(Html.fromHtml(getString(R.string.portrait_guide_bottom_manual), Html.FROM_HTML_MODE_COMPACT));
                    guideTopText.setText(Html.fromHtml(getString(R.string.ekyc_face_authen), Html.FROM_HTML_MODE_COMPACT));
                } else {
                    guideBottomText.setText(Html.fromHtml(getString(R.string.portrait_guide_bottom_manual)));
                    guideTopText.setText(Html.fromHtml(getString(R.string.ekyc_face_authen)));
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    supportText.setText(Html.fromHtml(getString(R.string.ekyc_support), Html.FROM_HTML_MODE_COMPACT));
                } else {
                    supportText.setText(Html.fromHtml(getString(R.string.ekyc_support)));
                }
                // The support link is visible only while AppConfig.enableLog is true.
                if (!AppConfig.enableLog) {
                    supportText.setVisibility(View.GONE);
                } else {
                    supportText.setVisibility(View.VISIBLE);
                }
                forceExitButton.setVisibility(View.VISIBLE);
                blendedLayout.setVisibility(View.VISIBLE);
                guideLayout.setVisibility(View.VISIBLE);
                {
                    // The switch-camera button is offered only when liveness is skipped.
                    if (AppConfig.skipLiveness) {
                        switchCameraButton.setVisibility(View.VISIBLE);
                    } else {
                        switchCameraButton.setVisibility(View.GONE);
                    }
                }
                captureButton.setVisibility(View.VISIBLE);
                listLayout.setVisibility(View.GONE);
                cameraResultLayout.setVisibility(View.GONE);
                captureButton.setVisibility(View.VISIBLE);
                if (getActivity() != null) {
                    // remember the system brightness, then brighten this window while capturing
                    try {
                        // On SettingNotFoundException the remembered value becomes 0, so the later
                        // restore sets the window brightness to 0.0.
                        previousBrightness = getActivity() != null ? Settings.System.getInt(getActivity().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS) : 0;
                    } catch (Settings.SettingNotFoundException e) {
                        e.printStackTrace();
                        previousBrightness = 0;
                    }
                    WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
                    // screenBrightness runs from 0 to 1, so 0.8F gives this window 80% brightness
                    // whatever the system setting is.
                    attributes.screenBrightness = 0.8F;
                    getActivity().getWindow().setAttributes(attributes);
                }
                break;
            case PORTRAIT_STOP:
                AppConfig.helpStepId = SDKEnum.StepIdEnum.PREVIEW_PORTRAIT_BASIC_SCREEN.getValue();
                nextButtonLayout.setEnabled(true);
                if (getActivity() != null) {
                    // restore the window brightness from the remembered system value
                    WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
                    // Turns the 0-255 system value into the window's 0-1 scale, for example 204 /
                    // 255.0F = 0.8F and 128 / 255.0F ≈ 0.502F.
                    attributes.screenBrightness = previousBrightness / 255.0F;
                    getActivity().getWindow().setAttributes(attributes);
                }
                // Clears the guide text and hides all live-capture controls, so only the preview,
                // Repeat and Next stay usable.
                guideBottomText.setText("");
                switchCameraButton.setVisibility(View.GONE);
                captureButton.setVisibility(View.GONE);
                forceExitButton.setVisibility(View.GONE);
                blendedLayout.setVisibility(View.GONE);
                supportText.setVisibility(View.GONE);
                // The Next label is found inside nextButtonLayout and changed to the complete text
                // for the review state.
                TextView btnNextText = nextButtonLayout.findViewById(R.id.text);
                btnNextText.setText(R.string.ekyc_complete);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    descriptionText.setText(Html.fromHtml(getString(R.string.portrait_description), Html.FROM_HTML_MODE_COMPACT));
                } else {
                    descriptionText.setText(Html.fromHtml(getString(R.string.portrait_description)));
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    repeatText.setText(Html.fromHtml(getString(R.string.ekyc_repeat), Html.FROM_HTML_MODE_COMPACT));
                } else {
                    repeatText.setText(Html.fromHtml(getString(R.string.ekyc_repeat)));
                }
                listLayout.setVisibility(View.VISIBLE);
                capturedCircleImage.setVisibility(View.VISIBLE);
                cameraResultLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

}
