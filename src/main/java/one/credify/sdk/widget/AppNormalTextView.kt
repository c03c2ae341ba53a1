/*
 * Supplies AppBaseTextView with the theme's secondary font, normal size and normal line height.
 */
package one.credify.sdk.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import one.credify.sdk.ServiceXThemeConfig

/**
 * Like the title view, it leaves getTextColor to the inherited AppBaseTextView version.
 */
class AppNormalTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppBaseTextView(context, attrs, defStyleAttr) {

    override fun getTypeface(theme: ServiceXThemeConfig): Typeface? {
        return theme.font.secondaryFontFamily
    }

    override fun getLineHeight(theme: ServiceXThemeConfig): Int {
        return theme.font.normalFontLineHeight
    }

    override fun getTextSize(theme: ServiceXThemeConfig): Float {
        return theme.font.normalFontSize
    }
}
