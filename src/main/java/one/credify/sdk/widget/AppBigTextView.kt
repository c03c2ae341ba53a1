/*
 * A text view that takes the theme's secondary font family and the big font size and line height.
 * These are applied by the base class's constructor-time styling, with no extra custom style.
 */
package one.credify.sdk.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import one.credify.sdk.ServiceXThemeConfig

class AppBigTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : AppBaseTextView(context, attrs, defStyleAttr) {

    override fun getTypeface(theme: ServiceXThemeConfig): Typeface? {
        return theme.font.secondaryFontFamily
    }

    override fun getLineHeight(theme: ServiceXThemeConfig): Int {
        return theme.font.bigFontLineHeight
    }

    override fun getTextSize(theme: ServiceXThemeConfig): Float {
        return theme.font.bigFontSize
    }
}
