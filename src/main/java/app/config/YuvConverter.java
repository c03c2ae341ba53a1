/*
 * Holds a RenderScript context and its built-in YUV-to-RGB script, both created once in the
 * constructor. It also has public slots for allocations, a byte buffer and a rotation that callers
 * fill in later.
 */
package app.config;

import android.content.Context;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicYuvToRGB;
import android.support.annotation.RequiresApi;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class YuvConverter {

    public Allocation inputAllocation;
    public Allocation outputAllocation;
    public final RenderScript renderScript;
    /**
     * Starts at -1, while the allocations and buffer start null until a caller sets them.
     */
    public int rotation = -1;
    public final ScriptIntrinsicYuvToRGB yuvToRgbScript;
    public byte[] yuvBuffer;

    public YuvConverter(Context context) {
        RenderScript create = RenderScript.create(context);
        this.renderScript = create;
        // Element.U8_4 makes the script's output four unsigned bytes per pixel, that is RGBA.
        this.yuvToRgbScript = ScriptIntrinsicYuvToRGB.create(create, Element.U8_4(create));
    }
}
