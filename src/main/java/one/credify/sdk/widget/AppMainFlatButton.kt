/*
 * Styles a text-only button from the SDK theme at construction: secondary font, 48dp minimum
 * height, primary button text color and the theme's normal size.
 */
package one.credify.sdk.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatButton
import one.credify.sdk.extension.dpToPixel
import one.credify.sdk.SharedObject

class AppMainFlatButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.buttonStyle
) : AppCompatButton(context, attrs, defStyleAttr) {

    init {
        init(context, attrs, defStyleAttr)
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        val theme = SharedObject.instance.sdk.theme

        stateListAnimator = null
        typeface = theme.font.secondaryFontFamily
        minHeight = 48.dpToPixel()
        // A transparent color replaces the style's default background, so only the text shows,
        // while the 48dp minimum height keeps the touch area.
        setBackgroundColor(Color.TRANSPARENT)

        setTextColor(theme.color.primaryButtonTextColor)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.font.normalFontSize)
    }
}
