/*
 * Drives a still-capture state machine from each preview capture result, keyed on
 * fragment.captureState. State 0 only notifies cardGuide while the INIT screen is shown. State 1
 * waits for autofocus to lock, state 2 waits for auto-exposure precapture to start and state 3
 * waits for it to end. Moving to state 4 goes with a call to captureStillPicture. Any other state
 * value is ignored.
 */
package ekyc.ui;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.support.annotation.NonNull;

import com.telviren.idg.sdk.utils.SDKEnum;

public class PreviewStateCallback extends CameraCaptureSession.CaptureCallback {
    public final Camera2Fragment fragment;

    public PreviewStateCallback(Camera2Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCaptureCompleted(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull TotalCaptureResult result) {
        Integer state;
        switch (this.fragment.captureState) {
            case 0:
                if (BaseCaptureFragment.uiState == SDKEnum.UIFragmentEnum.INIT.getValue() && this.fragment.cardGuide != null) {
                    this.fragment.cardGuide.onResult();
                    return;
                }
                return;
            case 1:
                state = (Integer) result.get(CaptureResult.CONTROL_AF_STATE);
                // With no autofocus state reported, the picture is taken at once and captureState
                // is not changed.
                if (state == null) {
                    this.fragment.captureStillPicture();
                    return;
                } else if ((CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED == state.intValue() || CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED == state.intValue()) && (state = (Integer) result.get(CaptureResult.CONTROL_AE_STATE)) != null && CaptureResult.CONTROL_AE_STATE_CONVERGED != state.intValue()) {
                    this.fragment.runPrecaptureSequence();
                    return;
                } else {
                    // Reached when focus is not locked, or when it is locked with exposure
                    // converged or unreported. For example, AF FOCUSED_LOCKED with AE CONVERGED
                    // takes the picture, while a still-scanning AF state returns and waits for the
                    // next result.
                    int afState = ((Integer) result.get(CaptureResult.CONTROL_AF_STATE)).intValue();
                    if (CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED != afState && CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED != afState) {
                        return;
                    }
                    this.fragment.captureState = 4;
                    this.fragment.captureStillPicture();
                    return;
                }
            case 2:
                state = (Integer) result.get(CaptureResult.CONTROL_AE_STATE);
                // A null AE state, PRECAPTURE or FLASH_REQUIRED all count as the sequence having
                // started.
                if (state != null && CaptureResult.CONTROL_AE_STATE_PRECAPTURE != state.intValue() && CaptureResult.CONTROL_AE_STATE_FLASH_REQUIRED != state.intValue()) {
                    return;
                }
                this.fragment.captureState = 3;
                return;
            case 3:
                state = (Integer) result.get(CaptureResult.CONTROL_AE_STATE);
                // Any AE state other than PRECAPTURE, including none, means precapture is over.
                if (state == null || CaptureResult.CONTROL_AE_STATE_PRECAPTURE != state.intValue()) {
                    this.fragment.captureState = 4;
                    this.fragment.captureStillPicture();
                    return;
                }
                // Still in precapture means the sequence is running, so later results are awaited.
                return;
            default:
        }
    }
}
