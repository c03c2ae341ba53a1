/*
 * Hands the bitmaps of a completed capture to the fragment for the current screen. It copies
 * fragment.fullBitmap and croppedBitmap, then reads BaseCaptureFragment.uiState to pick the front,
 * rear or portrait fragment of the host activity. For portrait, only the STANDARD SDK version
 * passes anything on.
 */
package ekyc.ui;

import android.graphics.Bitmap;
import android.view.TextureView;

import app.config.AppConfig;
import app.config.ViewUtils;

import com.telviren.idg.sdk.utils.SDKEnum;

public class FrameCopyTask implements Runnable {
    public final CaptureCompletedCallback callback;

    public FrameCopyTask(CaptureCompletedCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Camera2Fragment fragment = callback.fragment;
        // Immutable ARGB_8888 copies are handed on, so later changes to the fragment's bitmaps do
        // not alter what the receiving fragment holds.
        Bitmap fullBitmap = fragment.fullBitmap.copy(Bitmap.Config.ARGB_8888, false);
        Bitmap croppedBitmap = fragment.croppedBitmap.copy(Bitmap.Config.ARGB_8888, false);
        // Without a host activity the copies are made but passed nowhere.
        if (fragment.getHostActivity() != null) {
            if (BaseCaptureFragment.uiState == SDKEnum.UIFragmentEnum.FRONT.getValue()) {
                fragment.getHostActivity().frontCaptureFragment.handleCapturedImages(fullBitmap, croppedBitmap);
                ((TextureView) fragment.textureView).getWidth();
                ((TextureView) fragment.textureView).getHeight();
            } else if (BaseCaptureFragment.uiState == SDKEnum.UIFragmentEnum.REAR.getValue()) {
                fragment.getHostActivity().rearCardFragment.setCapturedBitmaps(fullBitmap, croppedBitmap);
            } else if (BaseCaptureFragment.uiState == SDKEnum.UIFragmentEnum.PORTRAIT.getValue()) {
                if (AppConfig.sdkVersion == SDKEnum.VersionSDKEnum.STANDARD.getValue()) {
                    fragment.getHostActivity().portraitCaptureFragment.showCapturedBitmap(croppedBitmap);
                    PortraitCaptureFragment portraitFragment = fragment.getHostActivity().portraitCaptureFragment;
                    // The portrait fragment keeps its own copy and the intermediate full copy is
                    // recycled. When isBitmapInvalid returns true, nothing is recycled and
                    // portraitBitmap is left unchanged.
                    if (!ViewUtils.isBitmapInvalid(fullBitmap)) {
                        portraitFragment.portraitBitmap = fullBitmap.copy(Bitmap.Config.ARGB_8888, false);
                        fullBitmap.recycle();
                    }
                } else if (AppConfig.sdkVersion == SDKEnum.VersionSDKEnum.ADVANCED.getValue()) {
                    // the advanced version takes no action here
                }
            }
        }
    }
}
