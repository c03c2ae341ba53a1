/*
 * Styles an outlined button at construction. The stroke has width 1 and shares the theme's
 * secondaryActive color with the text, no fill colors are passed, and the corners use the theme's
 * button radius over a 48dp minimum height.
 */
package one.credify.sdk.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatButton
import one.credify.sdk.extension.dpToPixel
import one.credify.sdk.SharedObject
import one.credify.sdk.utils.DrawableUtil

class AppMainFlatBorderButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.buttonStyle
) : AppCompatButton(context, attrs, defStyleAttr) {

    init {
        init(context, attrs, defStyleAttr)
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        val theme = SharedObject.instance.sdk.theme

        // Removes the default pressed elevation animation, as the other buttons do.
        stateListAnimator = null
        typeface = theme.font.secondaryFontFamily
        minHeight = 48.dpToPixel()

        background = DrawableUtil.createRectangleShape(
            shapeType = GradientDrawable.RECTANGLE,
            strokeWidth = 1,
            strokeColor = theme.color.secondaryActive,
            radius = theme.buttonRadius
        )
        setTextColor(theme.color.secondaryActive)
        // Unlike the other widgets, the size is a fixed 14sp and ignores the theme's font sizes.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
    }
}
