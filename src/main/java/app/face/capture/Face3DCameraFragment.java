/*
 * Runs a two-stage face capture on the front camera. Once the preview surface exists, openCamera2
 * opens the camera at a fixed 320x240 preview, works out the face and oval crop rectangles in that
 * frame, and installs FrameProcessor as the preview callback. The processing flag gates frame
 * work, consecutiveMatches counts fit frames, and captureMode moves from 0 (far shot) to 1 (near
 * shot) to 2 (done) as PictureSaver stores each picture. Saved paths pile up in capturedFiles, and
 * deliverResults hands them to resultCallback, while onStop releases the camera.
 */
package app.face.capture;

import ai.icenter.face3d.native_lib.Face3DConfig;
import ai.icenter.face3d.native_lib.Face3DWrapper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telviren.idg.sdk.view.AutoFitTextureViewV2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.callback.ResultCallback;
import app.callback.SdkCallback;
import app.config.ResolutionConfig;
import app.face3d.image.ImageUtils;

import ekyc.ui.BaseCaptureFragment;

import one.credify.sdk.R;

public class Face3DCameraFragment extends BaseCaptureFragment {
    /**
     * Log tag, also used by FrameProcessor and PictureSaver.
     */
    public String tag = "Face3D_" + Face3DCameraFragment.class.getSimpleName();

    /**
     * Zero means not yet measured; PreviewSurfaceListener fills both from the root view's measured
     * size on the first surface-available event and keeps them afterwards.
     */
    public int previewWidth = 0, previewHeight = 0;
    /**
     * Null until openCameraById succeeds, and null again after onStop.
     */
    public Camera camera;
    public int cameraId;
    public AutoFitTextureViewV2 textureView;
    public boolean processing;
    public SdkCallback frameListener;
    public ResultCallback resultCallback;
    /**
     * Rectangles in the coordinates of the 320x240 preview frame, set by computeFaceRects;
     * FrameProcessor crops faceRect in mode 0 and ovalRect in mode 1.
     */
    public Rect faceRect, previewRect, ovalRect;
    /**
     * 0 selects the far shot, 1 the near shot, and 2 means both pictures are stored; PictureSaver
     * advances it, and createOutputFile treats any non-zero value as near.
     */
    public int captureMode = 0;
    /**
     * Number of back-to-back frames rated FIT; FrameProcessor takes a picture when it reaches 4
     * and resets it on any other status.
     */
    public int consecutiveMatches = 0;

    /**
     * Rotation and horizontal mirror applied to each preview frame by FrameProcessor; PictureSaver
     * also derives the still picture's orientation from rotationDegrees.
     */
    public float rotationDegrees = 270f;
    public float mirrorScale = -1;

    /**
     * Filled by PictureSaver in capture order: far JPEG, near JPEG, then the 3D object file when
     * it was written.
     */
    public List<String> capturedFiles;

    public static Face3DCameraFragment newInstance() {

        Bundle args = new Bundle();

        Face3DCameraFragment fragment = new Face3DCameraFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public Face3DCameraFragment() {
        capturedFiles = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ekyc_camera1_v2, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Camera setup is driven from the surface listener rather than from here, so it runs only
        // once the texture surface is available.
        textureView = view.findViewById(R.id.cameraTextureView);

        textureView.setSurfaceTextureListener(new PreviewSurfaceListener(this, view));
    }

    @Override
    public void onStart() {
        super.onStart();

        Face3DWrapper.a(requireContext(), new Face3DConfig(120));
    }

    @Override
    public void onStop() {
        super.onStop();

        // The preview is stopped and the callback detached before release, so FrameProcessor gets
        // no frame from a released camera; the null then marks the camera as closed for this check
        // next time.
        if (camera != null) {
            camera.stopPreview();
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
        Face3DWrapper.a();
    }

    /**
     * Works in the 320x240 frame that openCamera2 requests. With the lowWidth/lowHeight ratio at
     * 4:3, _height is 320 and _top is 0, so previewRect is (0,0,320,240), faceRect is 208x139 at
     * (56,50)-(264,189), and ovalRect is 320x211 at (0,14)-(320,225). Any exception is only
     * printed, leaving the earlier rectangles, or null ones, in place.
     */
    public final void computeFaceRects() {
        try {
            int previewViewSize = 240;
            // Reads the ResolutionConfig values that PreviewSurfaceListener writes before the
            // camera is opened.
            int _height = (int) ((float) ResolutionConfig.lowWidth / ResolutionConfig.lowHeight * previewViewSize);
            int _top = (320 - _height) / 2;
            previewRect = new Rect(_top, 0, (_height + 320) / 2, previewViewSize);

            int width = (int) (previewRect.width() * 0.65f);
            int height = (int) (previewRect.height() * 0.58f);
            int ovalWidth = (int) (previewRect.width() * 1.0f);
            int ovalHeight = (int) (previewRect.height() * 0.88f);

            // calculate face position base on preview size
            faceRect = new Rect((previewRect.width() - width) / 2 + previewRect.left, (previewRect.height() - height) / 2 + previewRect.top, (previewRect.width() + width) / 2 + previewRect.left, (previewRect.height() + height) / 2 + previewRect.top);
            ovalRect = new Rect((previewRect.width() - ovalWidth) / 2 + previewRect.left, (previewRect.height() - ovalHeight) / 2 + previewRect.top, (previewRect.width() + ovalWidth) / 2 + previewRect.left, (previewRect.height() + ovalHeight) / 2 + previewRect.top);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An index of -1 means no front camera was found; the user sees the same notice as for a
     * failed open, and camera keeps its previous value.
     */
    public final void openCameraById(int idx) {
        if (idx == -1) {
            showToast(getResources().getString(R.string.notice_camera_broken));
            return;
        }
        try {
            // If the open fails, the user is told, camera stays null, and the steps after it in
            // openCamera2 fail.
            camera = Camera.open(idx);
        } catch (RuntimeException e) {
            e.printStackTrace();
            showToast(getResources().getString(R.string.notice_camera_broken));
        }
    }

    /**
     * Runs on the UI thread through PreviewPostRunnable. computeFaceRects hard-codes the same
     * 320x240 size requested here, and processing is set to true before the callback is installed
     * so that the first frame is examined.
     */
    public static void openCamera2(Face3DCameraFragment f) {
        Context context = f.getContext();
        // Choose the front-facing camera if one is present, else -1

        int idx = -1;
        // Picks the first camera whose info reports front facing; any later front cameras are
        // ignored.
        int type = Camera.CameraInfo.CAMERA_FACING_FRONT;
        PackageManager manager = context.getPackageManager();
        if (manager.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            // At least one camera exists
            int cnt = Camera.getNumberOfCameras();
            for (int i = 0; i < cnt; i++) {
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(i, info);
                if (info.facing == type) {
                    idx = i;
                    break;
                }
            }
        }
        // Stored even when it is -1, so cameraId can hold -1 after a failed search.
        f.cameraId = idx;

        // open camera
        f.openCameraById(idx);

        // configure camera
        if (f.textureView.getSurfaceTexture() != null)
            try {
                // An earlier preview on this camera, if any, is stopped before the texture is
                // rebound; a failure here is only printed.
                f.camera.stopPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }

        try {
            // Turns only the displayed preview to portrait; the frames handed to FrameProcessor
            // keep the sensor orientation, which is why it rotates them itself.
            f.camera.setDisplayOrientation(90);
            f.camera.setPreviewTexture(f.textureView.getSurfaceTexture());

            Camera.Parameters parameters = f.camera.getParameters();
            // setParameters throws for a size the camera rejects, and the catch below then skips
            // installing the callback and starting the preview.
            int pvWidth = 320;
            int pvHeight = 240;
            parameters.setPreviewSize(pvWidth, pvHeight);
            Log.d(f.tag, "openCamera() preview size: " + pvWidth + "x" + pvHeight);

            f.camera.setParameters(parameters);

            f.computeFaceRects();

            setProcessing(f, true);
            f.camera.setPreviewCallback(new FrameProcessor(f));
            f.camera.startPreview();
        } catch (Exception e) {
            Log.d(f.tag, "Error starting camera preview: " + e.getMessage());
        }
        // Picture size is set in a separate step after the preview has started, and only when a
        // camera was opened.
        if (f.camera != null) {
            Camera.Parameters parameters = f.camera.getParameters();
            parameters.setPictureSize(1280, 720);
            Log.d(f.tag, "openCamera() picture size: $STILL_READER_MAX_EDGE x $STILL_READER_MIN_EDGE");
            f.camera.setParameters(parameters);
        }
    }

    /**
     * Example: "jpg" gives the ImageUtils path for prefix "far_portrait_preview" in mode 0 and
     * "near_portrait_preview" in mode 1; any other extension, such as "3dobj", uses the base name
     * "3DFace_portrait" with that extension, whatever the mode.
     */
    public final File createOutputFile(String extension) {
        String prefix = "far";
        if (captureMode != 0) prefix = "near";
        if (extension.equals("jpg")) {
            prefix = prefix + "_portrait_preview";
            return new File(ImageUtils.getImagePath(getContext(), prefix));
        } else
            return new File(ImageUtils.getImagePathWithExtension(getContext(), "3DFace_portrait", extension));
    }

    /**
     * Static setter used by the callback classes; it returns the value it stores.
     */
    public static boolean setProcessing(Face3DCameraFragment presenter, boolean processing) {
        return presenter.processing = processing;
    }

    /**
     * Files are passed as entries 1, 0 and 2, which in capture order are the near JPEG, the far
     * JPEG and the 3D object file. With fewer than three entries, for example when the object file
     * could not be written or after TIME_EXCEED, the list is cleared and all three arguments are
     * null. Nothing happens when resultCallback is unset.
     */
    public static void deliverResults(Face3DCameraFragment presenter) {
        if (presenter.resultCallback != null) {
            if (presenter.capturedFiles != null && presenter.capturedFiles.size() >= 3 && presenter.resultCallback != null)
                presenter.resultCallback.onResult(presenter.capturedFiles.get(1), presenter.capturedFiles.get(0), presenter.capturedFiles.get(2));
            else if (presenter.resultCallback != null) {
                if (presenter.capturedFiles != null)
                    presenter.capturedFiles.clear();
                presenter.resultCallback.onResult(null, null, null);
            }
        }
    }

}
