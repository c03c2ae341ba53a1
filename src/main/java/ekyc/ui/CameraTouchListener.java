/*
 * Touch handler for the front-capture camera view. On a finger-down, when a host activity exists
 * and clicks are allowed, it reads the touch coordinates, and it always consumes that down event.
 */
package ekyc.ui;

import android.view.MotionEvent;
import android.view.View;

import app.config.ViewUtils;
import app.ocr.portrait.BaseCaptureActivity;

public class CameraTouchListener implements View.OnTouchListener {
    public final FrontCaptureFragment host;

    public CameraTouchListener(FrontCaptureFragment host) {
        this.host = host;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Action 0 is ACTION_DOWN, so moves and releases return false and are left to other
        // handlers.
        if (motionEvent.getActionMasked() != 0) {
            return false;
        }
        try {
            BaseCaptureActivity activity = this.host.getHostActivity();
            if (activity != null && ViewUtils.isClickAllowed()) {
                // Only the touch position is read; no focus action is taken.
                motionEvent.getX();
                motionEvent.getY();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
