/*
 * Runs a legacy android.hardware.Camera preview in a TextureView, requests the camera permission
 * when needed, and snapshots the preview into a full frame and a cropped band for card or portrait
 * capture. The camera opens once the texture is available, from onResume or the surface listener.
 * It is released on pause, on configuration change and before switching facing, and camera is null
 * whenever no device is held. captureImage fills capturedBitmap, croppedBitmap and the static
 * cardFrame and cropParam arrays, then calls takePicture with PictureTakenCallback, which reads
 * those bitmaps.
 */
package ekyc.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import app.config.AppConfig;
import app.ocr.portrait.BaseCaptureActivity;

import one.credify.sdk.R;

public class CameraCaptureFragment extends BaseCaptureFragment {
    /**
     * Compared with Camera.CameraInfo.facing, where 0 is back-facing and 1 front-facing; it starts
     * at the back camera and switchCamera toggles it.
     */
    public int cameraFacing = 0;
    /**
     * Assigned in onViewCreated, before onResume reads it.
     */
    public TextureView previewView;
    /**
     * Only installed by onResume when the texture is not yet available; it then opens the camera
     * as soon as the surface is ready.
     */
    public final TextureView.SurfaceTextureListener surfaceListener = new TextureView.SurfaceTextureListener() {

        public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
            CameraCaptureFragment.this.openCamera();
        }

        public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            // Flip the preview vertically by mapping the view corners onto mirrored corners
            Matrix matrix = new Matrix();
            int w = CameraCaptureFragment.this.previewView.getWidth();
            int h = CameraCaptureFragment.this.previewView.getHeight();
            // Each view corner moves to the next corner, (0,0)→(0,h), (w,0)→(0,0), (0,h)→(w,h) and
            // (w,h)→(w,0), so the top edge lands on the left edge. This transform is applied only
            // when the size changes, not when the surface first appears.
            matrix.setPolyToPoly(new float[]{0.0f, 0.0f, (float) w, 0.0f, 0.0f, (float) h, (float) w, (float) h}, 0, new float[]{0.0f, (float) h, 0.0f, 0.0f, (float) w, (float) h, (float) w, 0.0f}, 0, 4);
            CameraCaptureFragment.this.previewView.setTransform(matrix);
        }

        public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
            // Returning true lets TextureView release the SurfaceTexture itself; the camera is
            // released separately in onPause.
            return true;
        }

        public void onSurfaceTextureUpdated(SurfaceTexture texture) {
        }
    };
    /**
     * Full preview snapshot from the last capture; PictureTakenCallback copies it and then
     * recycles it.
     */
    public Bitmap capturedBitmap;
    public Camera camera;
    /**
     * Band of the preview between cardFrame[2] and cardFrame[3], full width.
     */
    public Bitmap croppedBitmap;
    /**
     * Called once per preview frame without the frame data. It only fires while the preview
     * callback is set, which captureImage and releaseCamera clear.
     */
    @Nullable
    public ResultCallback frameListener;

    /**
     * Shows the string under the "message" argument, which the caller sets; the positive button
     * finishes the host activity.
     */
    public static class ErrorMessageDialog extends DialogFragment {
        @NonNull
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final FragmentActivity activity = getActivity();
            return new AlertDialog.Builder(activity).setMessage(getArguments().getString("message")).setPositiveButton(17039370, new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialogInterface, int i) {
                    activity.finish();
                }
            }).create();
        }
    }

    /**
     * Must be shown through this fragment's child manager so that getParentFragment returns it.
     * Confirming requests the permission again with code 1, which onRequestPermissionsResult
     * handles; cancelling finishes the activity.
     */
    public static class PermissionRationaleDialog extends DialogFragment {
        @NonNull
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Fragment parentFragment = getParentFragment();
            return new AlertDialog.Builder(getActivity()).setMessage(R.string.request_permission).setPositiveButton(17039370, new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    parentFragment.requestPermissions(new String[]{"android.permission.CAMERA"}, 1);
                }
            }).setNegativeButton(17039360, new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    Activity activity = parentFragment.getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                }
            }).create();
        }
    }

    /**
     * The camera is released first because openCamera does nothing while camera is non-null.
     */
    public void switchCamera() {
        releaseCamera();
        if (this.cameraFacing == 0) {
            this.cameraFacing = 1;
        } else {
            this.cameraFacing = 0;
        }
        openCamera();
    }

    /**
     * A denial is any result that is not exactly one entry equal to 0, PERMISSION_GRANTED, so an
     * empty array from a cancelled request also shows the error dialog. A grant does nothing here.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 1) {
            if (grantResults.length != 1 || grantResults[0] != 0) {
                ErrorMessageDialog errorDialog = new ErrorMessageDialog();
                Bundle args = new Bundle();
                args.putString("message", getString(R.string.request_permission));
                errorDialog.setArguments(args);
                errorDialog.show(getChildFragmentManager(), "dialog");
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Returns the first camera id whose facing matches, or -1; with id 0 back and id 1 front,
     * findCameraId(1) returns 1.
     */
    public final int findCameraId(int direction) {
        int cameraCount = Camera.getNumberOfCameras();
        for (int i = 0; i < cameraCount; i++) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == direction) {
                return i;
            }
        }
        return -1;
    }

    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * When the texture is already available, for instance on return from pause, the available
     * callback will not fire again, so the camera opens directly; otherwise the listener waits for
     * the surface.
     */
    public void onResume() {
        super.onResume();
        if (this.previewView.isAvailable()) {
            openCamera();
        } else {
            this.previewView.setSurfaceTextureListener(this.surfaceListener);
        }
    }

    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ekyc_camera, container, false);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.previewView = (TextureView) view.findViewById(R.id.texture);
    }

    public final void openCamera() {
        // checkSelfPermission returns 0 only when granted. Either branch returns without opening,
        // and the camera opens on a later call once permission is held.
        if (ContextCompat.checkSelfPermission(getActivity(), "android.permission.CAMERA") != 0) {
            if (shouldShowRequestPermissionRationale("android.permission.CAMERA")) {
                new PermissionRationaleDialog().show(getChildFragmentManager(), "dialog");
            } else {
                requestPermissions(new String[]{"android.permission.CAMERA"}, 1);
            }
        } else if (this.camera == null) {
            if (findCameraId(this.cameraFacing) == -1) {
                // The dialog's Yes button exits the process.
                showDialog(getResources().getString(R.string.notice_camera_broken));
                return;
            }
            this.camera = Camera.open(findCameraId(this.cameraFacing));
            // The display orientation is fixed at 90 degrees whatever the facing or screen
            // rotation.
            this.camera.setDisplayOrientation(90);
            // Without a surface texture yet, the preview gets no target here.
            if (this.previewView.getSurfaceTexture() != null) {
                try {
                    this.camera.stopPreview();
                } catch (Exception e) {
                }
                try {
                    this.camera.setPreviewTexture(this.previewView.getSurfaceTexture());
                } catch (Exception e2) {
                    Log.d("IDG_Camera1Fragment", "Error starting camera preview: " + e2.getMessage());
                }
            }
            Camera.Parameters cameraParams = this.camera.getParameters();
            // Picks the supported preview size with the largest area not above the view's area.
            // For a 1080×1920 view (2073600), 1920×1080 (2073600) is taken over 1280×720, and
            // 2560×1440 is skipped.
            int maxArea = this.previewView.getWidth() * this.previewView.getHeight();
            int currentMaxArea = 0;
            Camera.Size optimalPreviewSize = null;
            List<Camera.Size> previewSizes = cameraParams.getSupportedPreviewSizes();
            for (int s = 0; s < previewSizes.size(); s++) {
                int area = previewSizes.get(s).width * previewSizes.get(s).height;
                if (area <= maxArea && area > currentMaxArea) {
                    optimalPreviewSize = previewSizes.get(s);
                    currentMaxArea = area;
                }
            }
            cameraParams.setPreviewSize(optimalPreviewSize.width, optimalPreviewSize.height);
            // The same search for picture sizes, capped at 2073600 pixels: 4000×3000 is skipped
            // and 1920×1080 beats 1280×720.
            int maxArea2 = 2073600;
            int currentMaxArea2 = 0;
            Camera.Size optimalPictureSize = null;
            List<Camera.Size> pictureSizes = cameraParams.getSupportedPictureSizes();
            for (int i = 0; i < pictureSizes.size(); i++) {
                int area2 = pictureSizes.get(i).width * pictureSizes.get(i).height;
                if (area2 <= maxArea2 && area2 > currentMaxArea2) {
                    optimalPictureSize = pictureSizes.get(i);
                    currentMaxArea2 = area2;
                }
            }
            cameraParams.setPictureSize(optimalPictureSize.width, optimalPictureSize.height);
            // Continuous-picture focus is set only when the camera lists it.
            if (cameraParams.getSupportedFocusModes().contains("continuous-picture")) {
                cameraParams.setFocusMode("continuous-picture");
            }
            this.camera.setParameters(cameraParams);
            // The preview starts once its size is set: many devices refuse a new size while it runs.
            this.camera.startPreview();
            // Set after the preview starts; each frame only notifies frameListener, and the bytes
            // are ignored.
            this.camera.setPreviewCallback(new Camera.PreviewCallback() {

                public void onPreviewFrame(byte[] bytes, Camera camera) {
                    if (CameraCaptureFragment.this.frameListener != null) {
                        CameraCaptureFragment.this.frameListener.onResult();
                    }
                }
            });
        }
    }

    public void onPause() {
        // The camera is released before super.onPause so no device is held while paused.
        releaseCamera();
        super.onPause();
    }

    /**
     * Order matters: the preview stops and the callback is cleared before release, and the field
     * is nulled so openCamera can reopen. A second call does nothing.
     */
    public final void releaseCamera() {
        Camera camera2 = this.camera;
        if (camera2 != null) {
            camera2.stopPreview();
            this.camera.setPreviewCallback(null);
            this.camera.release();
            this.camera = null;
        }
    }

    /**
     * Android calls this only for changes the activity handles itself; the camera is reopened so
     * it is configured again.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        releaseCamera();
        openCamera();
    }

    public void captureImage(boolean processFullImage) {
        Bitmap screenBitmap = this.previewView.getBitmap();
        // Only this first snapshot is checked; on failure a toast is shown and nothing else
        // changes.
        if (screenBitmap == null || screenBitmap.isRecycled()) {
            showToast(getString(R.string.cannot_capture_image));
        } else {
            // The previous capture's bitmaps are recycled before being replaced.
            if (this.capturedBitmap != null && !this.capturedBitmap.isRecycled()) {
                this.capturedBitmap.recycle();
            }
            Bitmap bitmap = this.croppedBitmap;
            if (bitmap != null && !bitmap.isRecycled()) {
                this.croppedBitmap.recycle();
            }
            // A second snapshot whose size gives w and h for the crop band.
            Bitmap screenBitmap2 = this.previewView.getBitmap();
            DisplayMetrics metrics = new DisplayMetrics();
            // Without an activity, the metrics stay zeroed and max_y is 0.
            if (getActivity() != null) {
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            }
            int max_y = metrics.heightPixels;
            int w = screenBitmap2.getWidth();
            int h = screenBitmap2.getHeight();
            // Crop band as fractions of the screen height, shifted into bitmap coordinates
            int y0 = (int) ((((float) max_y) * (processFullImage ? 0.0f : 0.19f)) - ((float) ((max_y - h) / 2)));
            if (y0 < 0) {
                y0 = 0;
            }
            int y1 = (int) ((((float) max_y) * (processFullImage ? 0.7f : 0.58f)) - ((float) ((max_y - h) / 2)));
            if (y1 > h) {
                y1 = h;
            }
            // Shared with BaseCaptureActivity as width, height, band top and band bottom.
            BaseCaptureActivity.cardFrame[0] = w;
            BaseCaptureActivity.cardFrame[1] = h;
            BaseCaptureActivity.cardFrame[2] = y0;
            BaseCaptureActivity.cardFrame[3] = y1;
            // Stores the fractions of the height trimmed from the top and the bottom, rounded up
            // to two decimals. 280/1800 = 0.1556 gives 0.16, and 1 − 1060/1800 = 0.4111 gives
            // 0.42.
            if (!processFullImage && AppConfig.isAutoCrop) {
                double roi_y0 = ((double) y0) / ((double) h);
                double roi_y1 = ((double) y1) / ((double) h);
                BaseCaptureActivity.cropParam[0] = Math.ceil(roi_y0 * 100.0d) / 100.0d;
                BaseCaptureActivity.cropParam[1] = Math.ceil((1.0d - roi_y1) * 100.0d) / 100.0d;
                Log.d("IDG_Camera1Fragment", BaseCaptureActivity.cropParam[0] + " " + BaseCaptureActivity.cropParam[1]);
            }
            this.capturedBitmap = screenBitmap.copy(Bitmap.Config.ARGB_8888, false);
            // Both results come from the first snapshot: a full copy and the rows from y0 up to
            // y1.
            this.croppedBitmap = Bitmap.createBitmap(screenBitmap, 0, BaseCaptureActivity.cardFrame[2], BaseCaptureActivity.cardFrame[0], BaseCaptureActivity.cardFrame[3] - BaseCaptureActivity.cardFrame[2]);
            // Clearing the callback stops frameListener during and after the capture.
            // PictureTakenCallback is passed as the JPEG callback of takePicture, which stops the
            // preview.
            this.camera.setPreviewCallback(null);
            this.camera.takePicture(null, null, new PictureTakenCallback(this));
        }
    }
}
