/*
 * Receives the JPEG callback that CameraCaptureFragment.captureImage registers, but builds its
 * result from the preview snapshots captureImage stored and ignores the camera's bytes. It copies
 * both bitmaps and recycles the fragment's originals. It then sends the copies, chosen by the
 * shared uiState, to the host activity's front, rear or portrait fragment, and restarts the
 * preview.
 */
package ekyc.ui;

import android.graphics.Bitmap;
import android.hardware.Camera;

import app.config.AppConfig;
import app.config.ViewUtils;

import com.telviren.idg.sdk.utils.SDKEnum;

public class PictureTakenCallback implements Camera.PictureCallback {
    public final CameraCaptureFragment fragment;

    public PictureTakenCallback(CameraCaptureFragment fragment) {
        this.fragment = fragment;
    }

    public void onPictureTaken(byte[] data, Camera camera) {
        CameraCaptureFragment self = this.fragment;
        // The copies are made before the recycling below, since the fragment's bitmaps are
        // recycled here and replaced by the next capture.
        Bitmap bigBitmap = this.fragment.capturedBitmap.copy(Bitmap.Config.ARGB_8888, false);
        Bitmap corpBitmap = this.fragment.croppedBitmap.copy(Bitmap.Config.ARGB_8888, false);
        if (!ViewUtils.isNullOrRecycled(self.capturedBitmap)) {
            self.capturedBitmap.recycle();
        }
        if (!ViewUtils.isNullOrRecycled(self.croppedBitmap)) {
            self.croppedBitmap.recycle();
        }
        // With no BaseCaptureActivity host, the copies are kept and the preview stays stopped.
        if (self.getHostActivity() != null) {
            if (CameraCaptureFragment.uiState == SDKEnum.UIFragmentEnum.FRONT.getValue()) {
                self.getHostActivity().frontCaptureFragment.handleCapturedImages(bigBitmap, corpBitmap);
                // takePicture stopped the preview, so each handled state restarts it. Frames still
                // do not reach frameListener, because captureImage cleared the preview callback.
                this.fragment.camera.startPreview();
            } else if (CameraCaptureFragment.uiState == SDKEnum.UIFragmentEnum.REAR.getValue()) {
                self.getHostActivity().rearCardFragment.setCapturedBitmaps(bigBitmap, corpBitmap);
                this.fragment.camera.startPreview();
            } else if (CameraCaptureFragment.uiState == SDKEnum.UIFragmentEnum.PORTRAIT.getValue()) {
                // Only the standard version acts in portrait state: it shows the cropped band and
                // stores a further copy of the full frame before recycling that frame. The
                // advanced version does nothing, and the preview stays stopped.
                if (AppConfig.sdkVersion == SDKEnum.VersionSDKEnum.STANDARD.getValue()) {
                    self.getHostActivity().portraitCaptureFragment.showCapturedBitmap(corpBitmap);
                    if (!ViewUtils.isNullOrRecycled(bigBitmap)) {
                        self.getHostActivity().portraitCaptureFragment.portraitBitmap = bigBitmap.copy(Bitmap.Config.ARGB_8888, false);
                        bigBitmap.recycle();
                    }
                    this.fragment.camera.startPreview();
                } else if (AppConfig.sdkVersion == SDKEnum.VersionSDKEnum.ADVANCED.getValue()) {
                }
            }
        }
    }
}
