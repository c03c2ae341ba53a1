/*
 * Touch listener for a rear-card fragment that takes each ACTION_DOWN and returns false for every
 * other action. On a down with touch capture enabled, it reads the host's camera2Fragment and
 * prints a stack trace if that is null.
 */
package ekyc.ui;

import android.view.MotionEvent;
import android.view.View;

import app.config.ViewUtils;

public class ScreenTouchListener implements View.OnTouchListener {
    public final RearCardFragment fragment;

    public ScreenTouchListener(RearCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                try {
                    if (fragment.getHostActivity() != null && ViewUtils.isTouchCaptureEnabled()) {
                        Camera2Fragment camera2Fragment = fragment.getHostActivity().camera2Fragment;
                        event.getX();
                        event.getY();
                        if (camera2Fragment == null) {
                            throw new NullPointerException();
                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            default:
                // Returning false lets these events go on to other handlers.
                return false;
        }
        return true;
    }
}
