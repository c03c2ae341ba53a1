/*
 * Starts the loading progress animation once the progress bar has a real width. That width in
 * pixels serves as both the bar's maximum and the animator's end value, and the listener then
 * unregisters itself so it runs only once.
 */
package app.face.capture;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;

public class LoadingLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final LoadingFragment loadingScreen;
    public LoadingLayoutListener(LoadingFragment loadingScreen) {
        this.loadingScreen = loadingScreen;
    }
    @Override
    public void onGlobalLayout() {
        LoadingFragment fragment = loadingScreen;
        int progressBarWidth = loadingScreen.progressBar.getWidth();
        // Using pixels as units means one step per pixel: a 600 px bar gets max 600 and is
        // animated from 0 to 600 linearly over 5000 ms.
        loadingScreen.progressBar.setMax(progressBarWidth);
        fragment.progressAnimator = ValueAnimator.ofInt(0, progressBarWidth);
        fragment.progressAnimator.setInterpolator(new LinearInterpolator());
        fragment.progressAnimator.setStartDelay(0);
        fragment.progressAnimator.setDuration(5000);
        fragment.progressAnimator.addUpdateListener(new ProgressAnimatorListener(fragment));
        fragment.progressAnimator.start();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.loadingScreen.progressBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            this.loadingScreen.progressBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
