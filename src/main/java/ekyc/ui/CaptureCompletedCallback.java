/*
 * Reacts to a finished still capture by posting a FrameCopyTask to the fragment's captureHandler
 * and then calling unlockFocus. The task reaches the fragment again through this object's field.
 */
package ekyc.ui;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.support.annotation.NonNull;

public class CaptureCompletedCallback extends CameraCaptureSession.CaptureCallback {
    public final Camera2Fragment fragment;

    public CaptureCompletedCallback(Camera2Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCaptureCompleted(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull TotalCaptureResult result) {
        this.fragment.captureHandler.post(new FrameCopyTask(this));
        this.fragment.unlockFocus();
    }
}
