/*
 * Examines each preview frame while processing is set: it turns the raw frame into a bitmap, crops
 * the face or oval area for the current captureMode, rates it with the native wrapper and counts
 * FIT results. processing is cleared before the UI thread decides what to do, so at most one frame
 * is in flight. The UI step either re-arms processing, starts TakePictureTask after four fits in a
 * row, or delivers results on TIME_EXCEED.
 */
package app.face.capture;

import ai.icenter.face3d.native_lib.Face3DWrapper;
import ai.icenter.face3d.native_lib.Utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.util.Log;

import java.io.ByteArrayOutputStream;

public class FrameProcessor implements Camera.PreviewCallback {
    public final Face3DCameraFragment fragment;

    public FrameProcessor(Face3DCameraFragment fragment) {
        this.fragment = fragment;
    }

    public void onPreviewFrame(byte[] data, Camera camera) {
        // A frame that comes while the last one is checked, a picture is taken or the session has
        // ended is dropped.
        if (!fragment.processing) return;
        Camera.Parameters parameters = camera.getParameters();
        int previewFormat = parameters.getPreviewFormat();
        int width = parameters.getPreviewSize().width;
        int height = parameters.getPreviewSize().height;

        Log.d(fragment.tag, "onPreviewFrame: " + width + "x" + height);

        // The frame goes through JPEG at quality 50 because YuvImage offers compression but no
        // direct Bitmap conversion.
        YuvImage image = new YuvImage(data, previewFormat, width, height, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        image.compressToJpeg(new Rect(0, 0, width, height), 50, out);
        byte[] imageBytes = out.toByteArray();
        Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
        // Rotate first, then mirror horizontally; with the defaults, a 320x240 frame becomes a
        // 240x320 upright, mirrored image.
        Matrix matrix = new Matrix();
        matrix.postRotate(fragment.rotationDegrees);//270f
        matrix.postScale(fragment.mirrorScale, 1);//-1f
        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        // extract only face region, cropped from the unrotated frame
        Bitmap faceBitmap = rotatedBitmap;
        // The crop uses faceRect or ovalRect coordinates in the unrotated frame and applies the
        // same matrix, so faceRect's 208x139 area comes out as 139x208; in mode 2 the whole
        // rotated frame is used.
        switch (fragment.captureMode) {
            case 0:
                faceBitmap = Bitmap.createBitmap(bitmap, fragment.faceRect.left, fragment.faceRect.top, fragment.faceRect.width(), fragment.faceRect.height(), matrix, true);
                break; // far shot
            case 1:
                faceBitmap = Bitmap.createBitmap(bitmap, fragment.ovalRect.left, fragment.ovalRect.top, fragment.ovalRect.width(), fragment.ovalRect.height(), matrix, true);
                break; // closer shot - for 3d face
        }

        // detect if face is fit to be captured
        Utils.a_2 status = Face3DWrapper.a(faceBitmap);

        // Any non-FIT status, TIME_EXCEED included, resets the run of matches.
        if (status == Utils.a_2.FIT) fragment.consecutiveMatches++;
        else fragment.consecutiveMatches = 0;

        Face3DCameraFragment.setProcessing(fragment, false);

        final Utils.a_2 fStatus = status;
        // The decision runs on the UI thread; until it does, processing stays false and further
        // frames are dropped.
        fragment.requireActivity().runOnUiThread(new Runnable() {
            public void run() {
                // Returns without re-arming processing, so no more frames are examined.
                if (fStatus == Utils.a_2.TIME_EXCEED) {
                    Face3DCameraFragment.deliverResults(fragment);
                    return;
                } else if (fragment.frameListener != null) {
                    fragment.frameListener.onData(fStatus);
                }

                // On the fourth consecutive FIT, the count is reset and the picture is taken off
                // the UI thread; processing stays false until PictureSaver sets it again.
                if (fragment.consecutiveMatches >= 4) {
                    Face3DWrapper.notifyCapture(Face3DWrapper.b);

                    fragment.consecutiveMatches = 0;

                    new Thread(new TakePictureTask(fragment)).start();
                } else {
                    Face3DCameraFragment.setProcessing(fragment, true);
                }
            }
        });

        // The posted Runnable reads neither bitmap, only the status and the fragment's counters.
        faceBitmap.recycle();
        rotatedBitmap.recycle();
    }
}
