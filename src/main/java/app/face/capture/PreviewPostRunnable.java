/*
 * Opens and configures the fragment's camera through openCamera2 when the posting view's message
 * queue reaches it.
 */
package app.face.capture;

public class PreviewPostRunnable implements Runnable {
    public final PreviewSurfaceListener listener;

    public PreviewPostRunnable(PreviewSurfaceListener listener) {
        this.listener = listener;
    }

    public void run() {
        Face3DCameraFragment.openCamera2(listener.fragment);
    }
}
