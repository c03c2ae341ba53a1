package com.telviren.idg.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.ViewGroup;

/**
 * TextureView that keeps the aspect ratio of the camera preview it shows, and that can be moved
 * down by a top margin.
 */
public class AutoFitTextureViewV2 extends TextureView {
    public int ratioWidth = 0;
    public int ratioHeight = 0;

    public AutoFitTextureViewV2(Context context) {
        this(context, null);
    }

    public AutoFitTextureViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The preview's long and short sides; the view is portrait, so its height follows the long
     * side. Negative sizes are refused.
     */
    public void setAspectRatio(int width, int height) {
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        ratioWidth = width;
        ratioHeight = height;
        requestLayout();
    }

    public void setTopMargin(int topMargin) {
        // Without margin layout params the call changes nothing.
        if (getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) getLayoutParams()).topMargin = topMargin;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Until setAspectRatio gives two non-zero sides, the view takes the size its parent
        // offers; this also keeps the division below from dividing by zero.
        if (ratioWidth == 0 || ratioHeight == 0) {
            setMeasuredDimension(width, MeasureSpec.getSize(heightMeasureSpec));
        } else {
            // Height is width times long side over short side: a 1080-wide view showing a
            // 1920x1080 preview measures 1080x1920.
            setMeasuredDimension(width, width * ratioWidth / ratioHeight);
        }
    }
}
