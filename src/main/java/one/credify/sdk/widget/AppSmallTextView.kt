/*
 * Open base for small secondary text: its overrides give AppBaseTextView the theme's secondary
 * font family, small font size and line height, and the secondary text color. AppSmallBoldTextView
 * extends it and reuses getTypeface for its bold face.
 */
package one.credify.sdk.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet

import one.credify.sdk.ServiceXThemeConfig

open class AppSmallTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppBaseTextView(context, attrs, defStyleAttr) {

    override fun getTypeface(theme: ServiceXThemeConfig): Typeface? {
        return theme.font.secondaryFontFamily
    }

    override fun getLineHeight(theme: ServiceXThemeConfig): Int {
        return theme.font.smallFontLineHeight
    }

    override fun getTextSize(theme: ServiceXThemeConfig): Float {
        return theme.font.smallFontSize
    }

    override fun getTextColor(theme: ServiceXThemeConfig): Int {
        return theme.color.secondaryText
    }
}
