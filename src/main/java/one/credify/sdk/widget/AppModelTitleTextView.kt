/*
 * Supplies AppBaseTextView with the primary font and the theme's model title size and line height.
 */
package one.credify.sdk.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import one.credify.sdk.ServiceXThemeConfig

/**
 * getTextColor is not overridden, so the inherited AppBaseTextView version decides the color.
 */
class AppModelTitleTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppBaseTextView(context, attrs, defStyleAttr) {

    override fun getTypeface(theme: ServiceXThemeConfig): Typeface? {
        return theme.font.primaryFontFamily
    }

    override fun getLineHeight(theme: ServiceXThemeConfig): Int {
        return theme.font.modelTitleFontLineHeight
    }

    override fun getTextSize(theme: ServiceXThemeConfig): Float {
        return theme.font.modelTitleFontSize
    }
}
