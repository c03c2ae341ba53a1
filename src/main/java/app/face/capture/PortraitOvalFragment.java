/*
 * Drives the portrait face-capture screen: a Lottie scan animation that stops at fixed frames
 * between steps, a feedback banner, a cover that fades out, and back, exit and support controls.
 * The owner moves it along with setStep (0, then 1, then 2), passes face status through
 * updateFeedback, and sizes the three bands through applyLayoutHeights. The screen and its steps
 * write AppConfig.helpStepId, going from CHECK_OVAL_FAR to CHECK_OVAL_NEAR to DONE_OVAL.
 * updateFeedback, setStep and showFeedbackText first look up the fragment tagged "UIFragment" and
 * stop when a fragment of another class holds that tag.
 */
package app.face.capture;

import ai.icenter.face3d.native_lib.Utils;

import android.animation.ValueAnimator;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.text.HtmlCompat;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.telviren.idg.sdk.utils.SDKEnum;

import one.credify.sdk.R;

import app.callback.MessageCallback;
import app.config.AppConfig;
import app.config.ViewUtils;
import ekyc.ui.BaseCaptureFragment;

public class PortraitOvalFragment extends BaseCaptureFragment {
    public ImageView backButton;
    public ImageView exitButton;
    public LottieAnimationView animationView;

    public RelativeLayout topLayout;
    public RelativeLayout middleLayout;
    public RelativeLayout bottomLayout;
    public View coverView;
    public FrameLayout feedbackLayout;
    public TextView feedbackText;
    public TextView supportText;
    public TextView guideText;
    public ImageView logoImage;

    /**
     * Last step applied by setStep; it starts at 0, and step 2 is ignored while it is still 0.
     */
    public int currentStep = 0;

    /**
     * If null, tapping the support text only logs the click.
     */
    public MessageCallback supportListener;

    public static PortraitOvalFragment newInstance() {
        Bundle args = new Bundle();
        PortraitOvalFragment fragment = new PortraitOvalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ekyc_portrait_oval, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AppConfig.helpStepId = SDKEnum.StepIdEnum.CHECK_OVAL_FAR.getValue();
        animationView = view.findViewById(R.id.animationScan);
        topLayout = view.findViewById(R.id.rlTop);
        middleLayout = view.findViewById(R.id.rlMiddle);
        bottomLayout = view.findViewById(R.id.rlBottom);
        feedbackLayout = view.findViewById(R.id.rlFeedback);
        coverView = view.findViewById(R.id.viewCover);
        feedbackText = view.findViewById(R.id.txtFeedback);

        supportText = view.findViewById(R.id.tvShowDialogSupport);
        // The two-argument Html.fromHtml exists from API 24; older versions use the one-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            supportText.setText(Html.fromHtml(getString(R.string.ekyc_support), Html.FROM_HTML_MODE_COMPACT));
        } else {
            supportText.setText(Html.fromHtml(getString(R.string.ekyc_support)));
        }

        // The cover starts fully opaque on top of the layout and is faded out only by
        // applyLayoutHeights.
        coverView.bringToFront();
        coverView.setAlpha(1f);

        feedbackLayout.bringToFront();
        feedbackText.bringToFront();

        // Each six-frame window pauses the scan at the end of a stage even when an update skips
        // single frames: 19 to 24 ends step 0, and 112 to 117 ends step 1. setStep resumes from
        // frames 26 and 119, just past each window, so the pause does not fire again at once.
        animationView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int frame = animationView.getFrame();
                if (frame >= 19 && frame < 25) {
                    Log.d("ovaldev", "pause");
                    animationView.pauseAnimation();
                }
                if (frame >= 112 && frame < 118) {
                    Log.d("ovaldev", "pause");
                    animationView.pauseAnimation();
                }
            }
        });

        guideText = view.findViewById(R.id.tvGuideTop);
        guideText.setText(HtmlCompat.fromHtml(getString(R.string.ekyc_face_authen), HtmlCompat.FROM_HTML_MODE_COMPACT));

        logoImage = view.findViewById(R.id.imgLogo);
        // The logo shows only when OCR is off; with OCR on it is invisible but keeps its space in
        // the layout.
        if (!AppConfig.useOcr) {
            logoImage.setVisibility(View.VISIBLE);
            if (AppConfig.isOffline && !ViewUtils.isEmpty(AppConfig.lastSessionId)) {
                logoImage.getLayoutParams().width = ViewUtils.toPixels(AppConfig.trademarkWidth);
                logoImage.getLayoutParams().height = ViewUtils.toPixels(AppConfig.timeoutSeconds);
                ViewUtils.loadImage(logoImage, getActivity(), AppConfig.lastSessionId);
                if (AppConfig.retryCount < 0) {
                    supportText.setTextColor(AppConfig.retryCount);
                }
            }
        } else {
            logoImage.setVisibility(View.INVISIBLE);
        }

        exitButton = view.findViewById(R.id.btnExit);
        backButton = view.findViewById(R.id.btnBack);
        exitButton.bringToFront();
        backButton.bringToFront();
        // Only one of back and exit is visible, chosen by turnDirection; both controls do the same
        // thing, sending a back press to the activity.
        if (AppConfig.turnDirection.equalsIgnoreCase("right")) {
            backButton.setVisibility(View.INVISIBLE);
            exitButton.setVisibility(View.VISIBLE);
        } else {
            backButton.setVisibility(View.VISIBLE);
            exitButton.setVisibility(View.INVISIBLE);
        }
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requireActivity().onBackPressed();
                logClick(v);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requireActivity().onBackPressed();
                logClick(v);
            }
        });
        supportText.bringToFront();
        supportText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (supportListener != null) {
                    // Sets the shared flag that makes HelpVideoFragment show its skip control.
                    AppConfig.isRunning = true;
                    supportListener.onMessage("");
                }
                logClick(v);
            }
        });
    }

    public void updateFeedback(Utils.a_2 status) {
        // If the lookup throws, for example because no fragment has the tag, the exception is
        // printed and the update still goes ahead; it returns early only when a fragment of
        // another class holds the tag.
        try {
            if (getActivity() == null) return;
            Fragment temp = getActivity().getSupportFragmentManager().findFragmentByTag("UIFragment");
            if (!temp.getClass().getName().equals(PortraitOvalFragment.class.getName()))
                return;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Feedback text is chosen by the ordinal of the native face status
        switch (status.ordinal()) {
            // Every branch makes the banner visible: ordinal 4 asks the user to move the phone
            // away, 3 to move it closer, 2 to hold steady, and any other ordinal falls back to
            // framing the face.
            case 4:
                feedbackLayout.setVisibility(View.VISIBLE);
                showFeedbackText(getResources().getString(R.string.ekyc_feedback_move_phone_away));
                break;
            case 3:
                feedbackLayout.setVisibility(View.VISIBLE);
                showFeedbackText(getResources().getString(R.string.ekyc_feedback_move_phone_closer));
                break;
            case 2:
                feedbackLayout.setVisibility(View.VISIBLE);
                showFeedbackText(getResources().getString(R.string.ekyc_feedback_hold_steady));
                break;
            default:
                feedbackLayout.setVisibility(View.VISIBLE);
                showFeedbackText(getResources().getString(R.string.ekyc_feedback_frame_your_face));
        }
    }

    /**
     * Sets the three bands' heights in pixels, moves the logo up by a fixed dimension, and starts
     * a 3000 ms fade of the cover. The casts require the bands to sit in a LinearLayout and the
     * logo in a RelativeLayout. Any exception is printed and skips the remaining steps, including
     * the fade.
     */
    public void applyLayoutHeights(OvalHeights heights) {
        try {
            LinearLayout.LayoutParams topParams = (LinearLayout.LayoutParams) topLayout.getLayoutParams();
            topParams.height = heights.topHeight;
            topLayout.setLayoutParams(topParams);

            LinearLayout.LayoutParams middleParams = (LinearLayout.LayoutParams) middleLayout.getLayoutParams();
            middleParams.height = heights.middleHeight;
            middleLayout.setLayoutParams(middleParams);

            LinearLayout.LayoutParams bottomParams = (LinearLayout.LayoutParams) bottomLayout.getLayoutParams();
            bottomParams.height = heights.bottomHeight;
            bottomLayout.setLayoutParams(bottomParams);

            RelativeLayout.LayoutParams bottomLogoParams = (RelativeLayout.LayoutParams) logoImage.getLayoutParams();
            bottomLogoParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen._44sdp);
            logoImage.setLayoutParams(bottomLogoParams);

            coverView.animate().alpha(0f).setDuration(3000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setStep(int step) {
        try {
            if (getActivity() == null) return;
            Fragment temp = getActivity().getSupportFragmentManager().findFragmentByTag("UIFragment");
            if (!temp.getClass().getName().equals(PortraitOvalFragment.class.getName()))
                return;
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d("ovaldev", "mode: " + step);

        // Step 0 plays the scan from the start until the first pause window.
        if (step == 0) {
            currentStep = step;
            animationView.playAnimation();
        } else if (step == 1) {
            AppConfig.helpStepId = SDKEnum.StepIdEnum.CHECK_OVAL_NEAR.getValue();
            currentStep = step;
            // The banner is hidden during the transition and shown again 2000 ms later.
            feedbackLayout.setAlpha(0f);
            animationView.setFrame(26);
            animationView.resumeAnimation();
            feedbackLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    feedbackLayout.setAlpha(1f);
                }
            }, 2000);
        } else if (step == 2) {
            // Step 2 needs a prior step: from step 0 the call returns and leaves the state and the
            // animation untouched.
            if (currentStep == 0) return;
            AppConfig.helpStepId = SDKEnum.StepIdEnum.DONE_OVAL.getValue();
            currentStep = step;
            // Unlike step 1, the banner is not faded back in after the final step.
            feedbackLayout.setAlpha(0f);
            animationView.setFrame(119);
            animationView.resumeAnimation();
        }
    }

    /**
     * Writes the text only when the fragment tagged "UIFragment" is of this class. The first block
     * returns early for another class, and the second repeats the lookup, so a lookup that throws
     * is printed twice and the text is left unchanged.
     */
    public final void showFeedbackText(String feedback) {
        try {
            if (getActivity() == null) return;
            Fragment temp = getActivity().getSupportFragmentManager().findFragmentByTag("UIFragment");
            if (!temp.getClass().getName().equals(PortraitOvalFragment.class.getName()))
                return;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Fragment current = getActivity().getSupportFragmentManager().findFragmentByTag("UIFragment");
            if (current.getClass().getName().equals(PortraitOvalFragment.class.getName()))
                feedbackText.setText(feedback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
