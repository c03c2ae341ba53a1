/*
 * Applies each progress animator value to the loading bar and pauses the animation near the end
 * while waitingForResult is false. At the maximum, it swaps the blinking status for the liveness
 * outcome chosen by livenessPassed.
 */
package app.face.capture;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;

import one.credify.sdk.R;

public class ProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final LoadingFragment loadingScreen;
    public ProgressAnimatorListener(LoadingFragment loadingScreen) {
        this.loadingScreen = loadingScreen;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int progressValue = (int) animation.getAnimatedValue();
        loadingScreen.progressBar.setProgress(progressValue);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // ValueAnimator.pause needs API 19, so older versions cancel on the first update
            // instead. Example: with max 600 and waitingForResult false, the bar stops at the
            // first value of 550 or more.
            if (progressValue >= loadingScreen.progressBar.getMax() - 50 && !loadingScreen.waitingForResult) {
                loadingScreen.progressAnimator.pause();
            }
        } else {
            loadingScreen.progressAnimator.cancel();
        }

        // Only the final animated value equals max, so this block runs once for each animation
        // that completes.
        if (progressValue == loadingScreen.progressBar.getMax()) {
            loadingScreen.statusText.clearAnimation();
            if (loadingScreen.livenessPassed) {
                loadingScreen.statusText.setText("Liveness Confirmed");
                loadingScreen.statusAnimation.setAnimation(R.raw.success_liveness);
            } else {
                loadingScreen.statusText.setText("Fake Liveness");
                loadingScreen.statusAnimation.setAnimation(R.raw.fail_liveness);
            }
            loadingScreen.statusText.animate().alpha(1).setDuration(1000).start();
            loadingScreen.statusAnimation.setRepeatCount(0);
            loadingScreen.statusAnimation.setSpeed(1f);
            loadingScreen.statusAnimation.playAnimation();
            loadingScreen.completeButton.setVisibility(View.VISIBLE);
            loadingScreen.progressBar.animate().alpha(0).setDuration(500);
        }
    }
}
