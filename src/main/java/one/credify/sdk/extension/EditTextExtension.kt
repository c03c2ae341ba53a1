package one.credify.sdk.extension

import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.widget.EditText

/**
 * Paints the text cursor in color, 2dp wide; before Android 10 the cursor keeps the system colour,
 * since those versions have no API to replace it.
 */
fun EditText.updateCursorColor(color: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        textCursorDrawable = GradientDrawable().apply {
            setColor(color)
            // The cursor is as tall as the text size in pixels, so 48px text gives a 2dp by 48px
            // bar.
            setSize(2.dpToPixel(), textSize.toInt())
        }
    }
}
