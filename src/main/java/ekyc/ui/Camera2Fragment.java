/*
 * Opens the Camera2 device of the wanted facing once both the TextureView's surface and the
 * background handler exist, and streams a continuous-autofocus preview to it. captureImage takes
 * the frame as shown, records its card band in BaseCaptureActivity's static arrays and sends a
 * focus-lock request. runPrecaptureSequence, captureStillPicture and unlockFocus are the later
 * steps that captureState and previewCallback work through. Camera callbacks run on
 * captureHandler's thread, which lives from onResume to onPause; releaseCamera closes the session
 * and device before that thread quits.
 */
package ekyc.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;

import app.config.AppConfig;
import app.ocr.portrait.BaseCaptureActivity;

import com.telviren.idg.sdk.utils.SDKEnum;

import one.credify.sdk.R;

/**
 * Camera2 counterpart of CameraCaptureFragment: a preview on a TextureView and, on capture, the
 * focus and exposure sequence that PreviewStateCallback drives, then a still capture after which
 * CaptureCompletedCallback hands the frames to the current screen.
 */
public class Camera2Fragment extends BaseCaptureFragment {
    private static final String TAG = "IDG_Camera2Fragment";
    /**
     * A CameraInfo facing value: 0 is back and 1 is front.
     */
    public int cameraFacing = 0;
    /**
     * PreviewStateCallback's states: 0 preview, 1 waiting for focus, 2 waiting for precapture, 3
     * waiting for precapture to end, 4 captured.
     */
    public int captureState = 0;
    @Nullable
    public ResultCallback cardGuide;
    public TextureView textureView;
    public HandlerThread captureThread;
    public Handler captureHandler;
    public CameraDevice cameraDevice;
    public CameraCaptureSession captureSession;
    public CaptureRequest.Builder previewBuilder;
    /**
     * The only surface of the session; the still capture also targets it, so the still image goes
     * to the preview texture and not to a separate reader.
     */
    public Surface previewSurface;
    /**
     * Both bitmaps are filled by captureImage from the shown preview frame before the still
     * capture starts, not from the still capture's output.
     */
    public Bitmap fullBitmap;
    public Bitmap croppedBitmap;
    /**
     * One instance is given to the repeating preview and to every trigger capture, so it sees each
     * result that the captureState values refer to.
     */
    public final PreviewStateCallback previewCallback = new PreviewStateCallback(this);

    /**
     * onSurfaceTextureAvailable covers the case where onResume ran before the texture was ready,
     * since startPreview does nothing without a surface being shown.
     */
    public final TextureView.SurfaceTextureListener surfaceListener = new TextureView.SurfaceTextureListener() {
        public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
            startPreview();
        }

        public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        }

        // Returning true lets the TextureView release the SurfaceTexture itself; the camera is
        // closed in onPause, not here.
        public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
            return true;
        }

        public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            onFrame();
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ekyc_camera, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        textureView = view.findViewById(R.id.texture);
        textureView.setSurfaceTextureListener(surfaceListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler must exist before startPreview, which returns early while captureHandler is
        // null.
        captureThread = new HandlerThread("CameraBackground");
        captureThread.start();
        captureHandler = new Handler(captureThread.getLooper());
        // When the texture already exists, as on a return from pause, onSurfaceTextureAvailable
        // does not fire again, so the preview is started here.
        if (textureView.isAvailable()) startPreview();
    }

    /**
     * Called on the UI thread for each preview frame shown; the card camera does nothing with it.
     */
    public void onFrame() {
    }

    @Override
    public void onPause() {
        // The session and device are closed before the thread quits, and the handler is nulled so
        // startPreview stays inert until the next onResume.
        releaseCamera(this);
        captureThread.quitSafely();
        captureThread = null;
        captureHandler = null;
        super.onPause();
    }

    /**
     * The session is closed before its device, and both fields are nulled so a later startPreview
     * passes its cameraDevice guard and reopens.
     */
    public static void releaseCamera(Camera2Fragment fragment) {
        if (fragment.captureSession != null) {
            fragment.captureSession.close();
            fragment.captureSession = null;
        }
        if (fragment.cameraDevice != null) {
            fragment.cameraDevice.close();
            fragment.cameraDevice = null;
        }
    }

    /**
     * Opens the camera of the chosen facing, without a camera permission nothing opens (the
     * activity asks for it), and starts the preview once the camera is open.
     */
    @SuppressLint("MissingPermission")
    public void startPreview() {
        Context context = getContext();
        // Both onResume and the surface listener can call this; the cameraDevice check keeps a
        // second call from opening the camera twice.
        if (context == null || cameraDevice != null || captureHandler == null) return;
        if (ContextCompat.checkSelfPermission(context, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) return;
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        int lensFacing = cameraFacing == 1 ? CameraMetadata.LENS_FACING_FRONT : CameraMetadata.LENS_FACING_BACK;
        try {
            // The first camera id whose facing matches is opened and the method returns, so only
            // one device is opened per call.
            for (String id : manager.getCameraIdList()) {
                Integer facing = manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                if (facing != null && facing == lensFacing) {
                    manager.openCamera(id, new CameraDevice.StateCallback() {
                        @Override
                        public void onOpened(@NonNull CameraDevice camera) {
                            // The device is stored before the session is built, because
                            // createPreviewSession reads cameraDevice.
                            cameraDevice = camera;
                            createPreviewSession();
                        }

                        @Override
                        public void onDisconnected(@NonNull CameraDevice camera) {
                            // Closing and clearing the field lets a later startPreview open the
                            // camera again.
                            camera.close();
                            cameraDevice = null;
                        }

                        @Override
                        public void onError(@NonNull CameraDevice camera, int error) {
                            camera.close();
                            cameraDevice = null;
                        }
                    }, captureHandler);
                    return;
                }
            }
            // Reached when no camera id has the wanted facing, including an empty id list.
            showDialog(getResources().getString(R.string.notice_camera_broken));
        } catch (CameraAccessException e) {
            Log.e(TAG, "cannot open camera", e);
        }
    }

    public final void createPreviewSession() {
        try {
            SurfaceTexture texture = textureView.getSurfaceTexture();
            // The texture can be gone or the device released between opening and this call.
            if (texture == null || cameraDevice == null) return;
            previewSurface = new Surface(texture);
            previewBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            previewBuilder.addTarget(previewSurface);
            previewBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            cameraDevice.createCaptureSession(Collections.singletonList(previewSurface), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(@NonNull CameraCaptureSession session) {
                    // The device may have been released while the session was being configured.
                    if (cameraDevice == null) return;
                    captureSession = session;
                    // Each new session starts in the preview state.
                    captureState = 0;
                    try {
                        session.setRepeatingRequest(previewBuilder.build(), previewCallback, captureHandler);
                    } catch (CameraAccessException | IllegalStateException e) {
                        Log.e(TAG, "cannot start preview", e);
                    }
                }

                @Override
                public void onConfigureFailed(@NonNull CameraCaptureSession session) {
                    Log.e(TAG, "preview session not configured");
                }
            }, captureHandler);
        } catch (CameraAccessException e) {
            Log.e(TAG, "cannot start preview", e);
        }
    }

    /**
     * facing is an SDKEnum.CameraTypeEnum value; the camera is reopened when it changes.
     */
    public void setCameraFacing(int facing) {
        // Anything other than FRONT means back; switchCamera toggles rather than sets, so it runs
        // only when the wanted facing differs.
        int wanted = facing == SDKEnum.CameraTypeEnum.FRONT.getValue() ? 1 : 0;
        if (wanted != cameraFacing) switchCamera();
    }

    public void switchCamera() {
        // If the fragment is paused, startPreview returns at the null handler and the camera opens
        // with the new facing on the next onResume.
        releaseCamera(this);
        cameraFacing = cameraFacing == 0 ? 1 : 0;
        startPreview();
    }

    /**
     * Keeps the preview frame and its card band, as CameraCaptureFragment does (the whole frame
     * when processFullImage), then focuses and takes the still capture that delivers them.
     */
    public void captureImage(boolean processFullImage) {
        // getBitmap returns the frame at the view's size, so the band below is in view pixels.
        Bitmap screenBitmap = textureView.getBitmap();
        if (screenBitmap == null || captureSession == null) {
            showToast(getString(R.string.cannot_capture_image));
            return;
        }
        int w = screenBitmap.getWidth();
        int h = screenBitmap.getHeight();
        // With a frame 1000 high the band runs from row 190 to 580 (390 rows), or from 0 to 700
        // when processFullImage.
        int y0 = (int) (h * (processFullImage ? 0.0f : 0.19f));
        int y1 = (int) (h * (processFullImage ? 0.7f : 0.58f));
        // Width, height and band top and bottom are kept in static arrays, shared by every screen
        // that reads them.
        BaseCaptureActivity.cardFrame[0] = w;
        BaseCaptureActivity.cardFrame[1] = h;
        BaseCaptureActivity.cardFrame[2] = y0;
        BaseCaptureActivity.cardFrame[3] = y1;
        if (!processFullImage && AppConfig.isAutoCrop) {
            // The fractions of the height trimmed above and below the band, rounded up to whole
            // hundredths; only band crops with auto-crop on write them, otherwise the earlier
            // values stay.
            BaseCaptureActivity.cropParam[0] = Math.ceil((double) y0 / h * 100.0d) / 100.0d;
            BaseCaptureActivity.cropParam[1] = Math.ceil((1.0d - (double) y1 / h) * 100.0d) / 100.0d;
        }
        fullBitmap = screenBitmap;
        croppedBitmap = Bitmap.createBitmap(screenBitmap, 0, y0, w, y1 - y0);
        try {
            // captureState is set before the request is sent so previewCallback reads the
            // waiting-for-focus state when this result arrives.
            previewBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_START);
            captureState = 1;
            captureSession.capture(previewBuilder.build(), previewCallback, captureHandler);
        } catch (CameraAccessException e) {
            Log.e(TAG, "cannot lock focus", e);
        }
    }

    public void runPrecaptureSequence() {
        try {
            previewBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CameraMetadata.CONTROL_AE_PRECAPTURE_TRIGGER_START);
            captureState = 2;
            captureSession.capture(previewBuilder.build(), previewCallback, captureHandler);
        } catch (CameraAccessException e) {
            Log.e(TAG, "cannot run precapture", e);
        }
    }

    public void captureStillPicture() {
        try {
            if (cameraDevice == null || captureSession == null) return;
            // Built fresh from the still template, so the trigger values left in previewBuilder
            // are not carried into the still request.
            CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            builder.addTarget(previewSurface);
            // The repeating preview stops here; in the code shown only setRepeatingRequest in
            // unlockFocus or a new session starts it again.
            captureSession.stopRepeating();
            captureSession.capture(builder.build(), new CaptureCompletedCallback(this), captureHandler);
        } catch (CameraAccessException e) {
            Log.e(TAG, "cannot capture", e);
        }
    }

    public void unlockFocus() {
        try {
            // The cancel is sent once; both triggers are then set back to idle, because
            // previewBuilder still holds the START values and a repeating request built with them
            // would trigger again on every frame.
            previewBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_CANCEL);
            captureSession.capture(previewBuilder.build(), previewCallback, captureHandler);
            previewBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_IDLE);
            previewBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CameraMetadata.CONTROL_AE_PRECAPTURE_TRIGGER_IDLE);
            captureState = 0;
            captureSession.setRepeatingRequest(previewBuilder.build(), previewCallback, captureHandler);
        } catch (CameraAccessException | IllegalStateException e) {
            Log.e(TAG, "cannot unlock focus", e);
        }
    }
}
