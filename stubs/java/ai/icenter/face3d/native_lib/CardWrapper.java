// Plain stand-in for the ai.icenter face3d native library's card checker (a private AAR around a
// native library, served nowhere), written for this build from its callers. It holds a handle and
// accepts any readable card image; no card analysis is done.
package ai.icenter.face3d.native_lib;

import android.content.Context;
import android.graphics.Bitmap;

public class CardWrapper {
    public static long nativeHandle;
    public static Context appContext;

    public static long init(Context context) {
        return context == null ? 0 : 1;
    }

    public static void deInit(long handle) {
    }

    public static boolean validate(long handle, int mode, Bitmap image) {
        return handle != 0 && image != null && !image.isRecycled();
    }
}
