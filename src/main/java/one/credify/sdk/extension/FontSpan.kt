/*
 * Applies one typeface and color to spanned text both when it is measured and when it is drawn, so
 * layout widths match the drawn glyphs.
 */
package one.credify.sdk.extension

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class FontSpan(private val mTypeface: Typeface, private val mColor: Int) : MetricAffectingSpan() {
    override fun updateDrawState(tp: TextPaint?) {
        tp?.typeface = mTypeface
        tp?.color = mColor
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        textPaint.typeface = mTypeface
        textPaint.color = mColor
    }
}
