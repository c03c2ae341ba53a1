/*
 * Styles a radio button once at construction with the theme's secondary font, normal size and
 * primary text color; the check indicator is left to the default radio button style.
 */
package one.credify.sdk.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatRadioButton
import one.credify.sdk.SharedObject

class AppNormalRadioButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.radioButtonStyle
) : AppCompatRadioButton(context, attrs, defStyleAttr) {

    init {
        init(context, attrs, defStyleAttr)
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        val theme = SharedObject.instance.sdk.theme

        typeface = theme.font.secondaryFontFamily
        // SP units let the text follow the user's font-size setting.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.font.normalFontSize)
        setTextColor(theme.color.primaryText)
    }
}
