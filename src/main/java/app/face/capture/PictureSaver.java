/*
 * Handles each still picture: it decodes the JPEG, rotates it by the orientation derived from
 * rotationDegrees, and writes it at full quality to a far or near file chosen by captureMode. In
 * the near stage it also writes the wrapper's string output as a 3D object file. Stored paths go
 * to capturedFiles. Then, on the UI thread, mode 0 restarts the preview and re-arms frame
 * processing for the near shot, while mode 1 moves to mode 2 and delivers results.
 */
package app.face.capture;

import ai.icenter.face3d.native_lib.Face3DWrapper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;

import app.config.AppConfig;
import app.face3d.image.ImageUtils;

public class PictureSaver implements Camera.PictureCallback {
    public final Face3DCameraFragment fragment;

    public PictureSaver(Face3DCameraFragment fragment) {
        this.fragment = fragment;
    }

    public void onPictureTaken(byte[] bytes, Camera camera) {
        int orientation = ImageUtils.exifOrientationToFlag((int) fragment.rotationDegrees, true);//270f

        if (fragment != null) {
            // The original bitmap is recycled as soon as the rotated copy exists.
            Bitmap decodedRef = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, null);
            Matrix matrixRef = ImageUtils.orientationMatrix(orientation);
            Bitmap rotatedBmp = Bitmap.createBitmap(decodedRef, 0, 0, decodedRef.getWidth(), decodedRef.getHeight(), matrixRef, true);
            decodedRef.recycle();

            // Null afterwards marks a failed write, which shows a toast and returns without
            // re-arming processing, so no further frames are examined.
            File pictureFile = null;
            try {
                pictureFile = fragment.createOutputFile("jpg");
                FileOutputStream stream = new FileOutputStream(pictureFile);
                rotatedBmp.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                stream.flush();
                stream.close();
            } catch (IOException e) {
                Log.e(fragment.tag, "Unable to write JPEG image to file", e);
                e.printStackTrace();
                pictureFile = null;
            }

            if (pictureFile != null) {
                // Appended before the object file, so capturedFiles ends as far JPEG, near JPEG,
                // then object file.
                fragment.capturedFiles.add(pictureFile.getAbsolutePath());
                Log.d(fragment.tag, "Image saved: " + pictureFile.getAbsolutePath());

                // additional processing: save obj
                if (fragment.captureMode == 1) {
                    // Runs only in mode 1 and only after the near JPEG was stored; if writing the
                    // string fails, its path is not added, which leaves capturedFiles with two
                    // entries and makes deliverResults report nulls.
                    String result = Face3DWrapper.a(AppConfig.face3DObjectOption);
                    File fileRef = fragment.createOutputFile("3dobj");
                    boolean success = false;
                    try {
                        FileWriter fw = new FileWriter(fileRef);
                        fw.append(result);
                        fw.flush();
                        fw.close();
                        success = true;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    if (success) {
                        fragment.capturedFiles.add(fileRef.getAbsolutePath());
                        Log.d(fragment.tag, "3DObject saved: " + fileRef.getAbsolutePath());
                    }
                }

                // Skipped when the fragment is detached, in which case captureMode does not
                // advance.
                if (fragment.getActivity() != null) {
                    fragment.getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            if (fragment.captureMode == 0) {
                                // The camera stops its preview after takePicture, so the preview
                                // has to be restarted before frames can flow for the near shot.
                                fragment.camera.startPreview();
                                fragment.captureMode = 1;
                                if (fragment.frameListener != null) {
                                    fragment.frameListener.onProgress(1);
                                }
                                // Processing is re-armed last, after captureMode is 1, so the next
                                // frame is cropped with ovalRect.
                                Face3DCameraFragment.setProcessing(fragment, true);
                            } else if (fragment.captureMode == 1) {
                                // The preview is not restarted here; the session ends with
                                // deliverResults.
                                fragment.captureMode = 2;
                                if (fragment.frameListener != null) {
                                    fragment.frameListener.onProgress(2);
                                }
                                Face3DCameraFragment.deliverResults(fragment);
                            }
                        }
                    });
                }
            } else {
                Toast.makeText(fragment.getContext(), "Please try again!", Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }
}
