// Plain stand-in for the ai.icenter face3d native library's face engine, written for this build
// from its callers; the obfuscated member names stay as the callers spell them. It finds no face:
// every readable frame counts as fitting, and the 3D object is a plain text naming the frames it
// was given. No face analysis or 3D reconstruction is done.
package ai.icenter.face3d.native_lib;

import android.content.Context;
import android.graphics.Bitmap;

public class Face3DWrapper {
    /** Passed back to notifyCapture by the caller when it takes a picture. */
    public static boolean b = true;
    private static Face3DConfig config;
    private static int frames;
    private static int captures;

    public static void a(Context context, Face3DConfig faceConfig) {
        config = faceConfig;
        frames = 0;
        captures = 0;
    }

    public static void a() {
        config = null;
    }

    public static Utils.a_2 a(Bitmap frame) {
        if (config == null || frame == null || frame.isRecycled()) return Utils.a_2.NO_FACE;
        frames++;
        return Utils.a_2.FIT;
    }

    public static void notifyCapture(boolean capture) {
        if (capture) captures++;
    }

    public static String a(int option) {
        return "# face3d stand-in object\n# option " + option + ", frames " + frames + ", captures " + captures + "\n";
    }
}
