/*
 * Holds camera resolution presets as mutable statics: low 320x240, mid 960x720, HD 1280x720, plus
 * a 1080 full-HD height.
 */
package app.config;

import android.os.Build;

public class ResolutionConfig {
    public static int lowWidth = 320;
    public static int lowHeight = 240;
    public static int midWidth = 960;
    public static int midHeight = 720;
    public static int hdWidth = 1280;
    public static int hdHeight = 720;
    public static int fullHdHeight = 1080;

    static {
        // Value is read but not used.
        int sdkInt = Build.VERSION.SDK_INT;
    }
}
