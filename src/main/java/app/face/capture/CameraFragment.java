/*
 * Runs the two-shot face capture on a Camera2 preview. onFrame samples the preview no more often
 * than every 200 ms, passes each sample to Face3DWrapper and counts FIT statuses in a row. Inside
 * this class, captureMode moves only forward, from 0 to 1 to 2. onStart and onStop bracket the
 * engine's use, and results leave only through the three optional callbacks, each of them
 * null-checked before use.
 */
package app.face.capture;

import ai.icenter.face3d.native_lib.Face3DConfig;
import ai.icenter.face3d.native_lib.Face3DWrapper;
import ai.icenter.face3d.native_lib.Utils;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import java.io.FileWriter;
import java.io.IOException;

import app.callback.MessageCallback;
import app.callback.ResultCallback;
import app.callback.SdkCallback;
import app.config.AppConfig;
import app.face3d.image.ImageUtils;
import ekyc.ui.Camera2Fragment;

/**
 * Camera2 counterpart of Face3DCameraFragment, on the front camera: each shown preview frame (at
 * most five a second) goes to the face engine; four fitting frames in a row take the far shot, then
 * the near shot with its 3D object, and the three files go to resultCallback.
 */
public class CameraFragment extends Camera2Fragment {
    public ResultCallback resultCallback;
    public SdkCallback sdkCallback;
    public MessageCallback messageCallback;
    /**
     * 0 far shot, 1 near shot, 2 done.
     */
    public int captureMode = 0;
    /**
     * Any status other than FIT resets this count to 0, and so does each shot, so the near shot
     * needs four fresh fits.
     */
    public int consecutiveMatches = 0;
    /**
     * Frames arriving less than 200 ms after this time are dropped; at 30 fps, about every seventh
     * frame is sampled.
     */
    public long lastFrameTime = 0;
    public String farPath, nearPath, objectPath;

    public static CameraFragment newInstance() {
        Bundle args = new Bundle();
        CameraFragment fragment = new CameraFragment();
        fragment.setArguments(args);
        fragment.cameraFacing = 1;
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set up here and torn down in onStop, as Face3DCameraFragment does.
        Face3DWrapper.a(requireContext(), new Face3DConfig(120));
    }

    @Override
    public void onStop() {
        super.onStop();
        Face3DWrapper.a();
    }

    @Override
    public void onFrame() {
        long now = SystemClock.elapsedRealtime();
        // Once captureMode reaches 2, after the near shot or a timeout, every later frame is
        // ignored.
        if (captureMode > 1 || now - lastFrameTime < 200) return;
        lastFrameTime = now;
        Bitmap frame = textureView.getBitmap();
        // TextureView.getBitmap gives null while the texture is not ready; such a frame is skipped
        // but has already reset the 200 ms gate.
        if (frame == null) return;
        Utils.a_2 status = Face3DWrapper.a(frame);
        if (status == Utils.a_2.TIME_EXCEED) {
            captureMode = 2;
            if (messageCallback != null) messageCallback.onMessage(status.name());
            return;
        }
        if (sdkCallback != null) sdkCallback.onData(status);
        consecutiveMatches = status == Utils.a_2.FIT ? consecutiveMatches + 1 : 0;
        // Example: statuses FIT, FIT, other, FIT, FIT, FIT, FIT take the shot on the seventh
        // sample, at least 1.2 s after the first at the 200 ms gate.
        if (consecutiveMatches < 4) return;
        consecutiveMatches = 0;
        Face3DWrapper.notifyCapture(Face3DWrapper.b);
        if (captureMode == 0) {
            farPath = ImageUtils.saveBitmapAsJpeg(requireContext(), frame, "far_portrait_preview");
            captureMode = 1;
            if (sdkCallback != null) sdkCallback.onProgress(1);
            return;
        }
        nearPath = ImageUtils.saveBitmapAsJpeg(requireContext(), frame, "near_portrait_preview");
        objectPath = ImageUtils.getImagePathWithExtension(requireContext(), "3DFace_portrait", "3dobj");
        // Mode 2 is set before the object file is written, so a failed write still ends the
        // capture. The error message then goes to messageCallback, and resultCallback is never
        // called.
        captureMode = 2;
        try (FileWriter writer = new FileWriter(objectPath)) {
            writer.append(Face3DWrapper.a(AppConfig.face3DObjectOption));
        } catch (IOException e) {
            if (messageCallback != null) messageCallback.onMessage(e.getMessage());
            return;
        }
        // The near shot is passed first, then the far shot, then the object file.
        if (resultCallback != null) resultCallback.onResult(nearPath, farPath, objectPath);
    }
}
