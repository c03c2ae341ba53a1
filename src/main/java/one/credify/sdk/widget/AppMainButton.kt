/*
 * Styles a primary button once at construction from the SDK theme: primary font, 48dp minimum
 * height, a rounded background built from the theme's button start and end colors, and the theme's
 * button text color and normal size.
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

class AppMainButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.buttonStyle
) : AppCompatButton(context, attrs, defStyleAttr) {

    init {
        init(context, attrs, defStyleAttr)
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        val theme = SharedObject.instance.sdk.theme

        // Clearing the state list animator drops the default pressed elevation change, so the
        // button shows no shadow animation on press.
        stateListAnimator = null
        typeface = theme.font.primaryFontFamily
        minHeight = 48.dpToPixel()

        background = DrawableUtil.createRectangleShape(
            shapeType = GradientDrawable.RECTANGLE,
            colors = intArrayOf(
                theme.color.primaryButtonBrandyStart,
                theme.color.primaryButtonBrandyEnd
            ),
            radius = theme.buttonRadius
        )

        setTextColor(theme.color.primaryButtonTextColor)
        // The size is in SP, so it scales with the user's font-size setting.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.font.normalFontSize)
    }
}
