/*
 * Sizes the preview once its surface is available, then posts camera opening. It writes the
 * ResolutionConfig values shared with computeFaceRects, sets the texture's aspect ratio and top
 * margin, and gives the host activity's oval fragment the three band heights.
 */
package app.face.capture;

import android.graphics.SurfaceTexture;
import android.support.annotation.NonNull;
import android.view.TextureView;
import android.view.View;

import app.config.ResolutionConfig;

import app.ocr.portrait.BaseCaptureActivity;

public class PreviewSurfaceListener implements TextureView.SurfaceTextureListener {
    public final Face3DCameraFragment fragment;
    public final View view;

    public PreviewSurfaceListener(Face3DCameraFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surfaceTexture) {
    }

    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surfaceTexture, int width, int height) {
    }

    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surfaceTexture, int width, int height) {
        // Measured only once; later calls reuse the stored size.
        if (fragment.previewWidth == 0 || fragment.previewHeight == 0) {
            fragment.previewWidth = view.getMeasuredWidth();
            fragment.previewHeight = view.getMeasuredHeight();
        }
        // The preview is 4:3 with the long side vertical. Example: a 1080x2160 view gives
        // lowHeight 1080, lowWidth 1440, a top margin of (int)(0.25 × 1080 × (2.0 − 1.333)) = 180,
        // and a bottom band of 2160 − 1440 − 180 = 540.
        ResolutionConfig.lowHeight = fragment.previewWidth;
        ResolutionConfig.lowWidth = (int) (4f / 3 * fragment.previewWidth);

        fragment.textureView.setAspectRatio(ResolutionConfig.lowWidth, ResolutionConfig.lowHeight);
        // calculate top margin for preview view (textureView)
        int topMar = (int) (1f / 4 * (fragment.previewWidth * ((float) fragment.previewHeight / fragment.previewWidth - (float) ResolutionConfig.lowWidth / ResolutionConfig.lowHeight)));
        fragment.textureView.setTopMargin(topMar);

        OvalHeights hs = new OvalHeights(0, 0, 0);
        hs.topHeight = topMar;
        hs.middleHeight = ResolutionConfig.lowWidth;
        // The bands run from top to bottom: the margin above the preview, the preview height, and
        // the rest of the view; the host activity must be a BaseCaptureActivity for the cast that
        // follows.
        hs.bottomHeight = fragment.previewHeight - ResolutionConfig.lowWidth - topMar;

        ((BaseCaptureActivity) fragment.getActivity()).portraitOvalFragment.applyLayoutHeights(hs);

        // Camera opening is posted to the view's queue rather than run inside this callback.
        view.post(new PreviewPostRunnable(this));
    }

    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surfaceTexture) {
        return false;
    }
}
