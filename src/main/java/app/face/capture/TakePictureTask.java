/*
 * Calls takePicture on the fragment's camera from a worker thread, with PictureSaver handling the
 * resulting JPEG.
 */
package app.face.capture;

public class TakePictureTask implements Runnable {
    public final Face3DCameraFragment fragment;

    public TakePictureTask(Face3DCameraFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        fragment.camera.takePicture(null, null, new PictureSaver(this.fragment));
    }
}
