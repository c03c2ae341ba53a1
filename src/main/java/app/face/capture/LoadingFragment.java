/*
 * Builds the liveness result screen: a figure sized from the root view's width, a blinking status
 * text, and a progress bar whose animation starts once the bar has been laid out.
 * LoadingLayoutListener creates progressAnimator from the bar's width. ProgressAnimatorListener
 * drives the bar and, at the end, reads livenessPassed to show the outcome.
 */
package app.face.capture;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ProgressBar;

import com.airbnb.lottie.LottieAnimationView;

import one.credify.sdk.R;

import ekyc.ui.BaseCaptureFragment;

public class LoadingFragment extends BaseCaptureFragment {
    public LinearLayoutCompat loadingLayout;
    /**
     * Read only when the progress bar reaches its maximum, so it must be set before then for the
     * success result to show.
     */
    public boolean livenessPassed = false;
    /**
     * While false, the progress animation pauses 50 pixels short of the end; true lets it run to
     * completion.
     */
    public boolean waitingForResult = false;
    public ValueAnimator progressAnimator = null;
    /**
     * Figure height as a multiple of the root width: a 1000 px wide view gives a 1200 px tall
     * figure.
     */
    public float heightRatio = 1.2f;

    public AppCompatImageView figure;
    public LottieAnimationView statusAnimation;
    public AppCompatTextView statusText;
    public ProgressBar progressBar;
    public AppCompatButton completeButton;

    public static LoadingFragment newInstance() {
        Bundle args = new Bundle();
        LoadingFragment fragment = new LoadingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ekyc_loading, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    public final void initViews(View view) {
        figure = view.findViewById(R.id.imgFigure01);
        statusAnimation = view.findViewById(R.id.lottieStatus);
        statusText = view.findViewById(R.id.tvStatus);
        completeButton = view.findViewById(R.id.btnComplete);

        // Posted so it runs after layout, when getMeasuredWidth() returns the real width instead
        // of 0.
        figure.post(new Runnable() {
            @Override
            public void run() {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) figure.getLayoutParams();
                layoutParams.width = view.getMeasuredWidth();
                layoutParams.height = (int) (view.getMeasuredWidth() * heightRatio);
                figure.setLayoutParams(layoutParams);
            }
        });
        loadingLayout = view.findViewById(R.id.layoutLoading);
        loadingLayout.setVisibility(View.VISIBLE);
        progressBar = view.findViewById(R.id.progressLoading);
        // The bar's width is unknown until layout, so the animator is built in a global layout
        // listener that removes itself after the first pass.
        progressBar.getViewTreeObserver().addOnGlobalLayoutListener(new LoadingLayoutListener(this));
        completeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The complete button has no action of its own here
            }
        });
        // Fades the status text from invisible to opaque over 450 ms and back, without end, until
        // ProgressAnimatorListener clears it at the finish.
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(450);
        animation.setStartOffset(10);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        statusText.startAnimation(animation);
    }
}
