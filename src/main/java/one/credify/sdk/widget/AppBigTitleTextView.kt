/*
 * A text view that takes the theme's primary font family and the big-title font size and line
 * height. These are applied by the base class's constructor-time styling, with no extra custom
 * style.
 */
package one.credify.sdk.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import one.credify.sdk.ServiceXThemeConfig

class AppBigTitleTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : AppBaseTextView(context, attrs, defStyleAttr) {
    override fun getTypeface(theme: ServiceXThemeConfig): Typeface? {
        return theme.font.primaryFontFamily
    }

    override fun getLineHeight(theme: ServiceXThemeConfig): Int {
        return theme.font.bigTitleFontLineHeight
    }

    override fun getTextSize(theme: ServiceXThemeConfig): Float {
        return theme.font.bigTitleFontSize
    }
}
