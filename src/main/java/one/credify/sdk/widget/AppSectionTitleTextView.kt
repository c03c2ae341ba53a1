/*
 * Section-title text view that takes the theme's primary font family plus the section-title font
 * size and line height from the theme's font settings, supplied through AppBaseTextView overrides.
 */
package one.credify.sdk.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet

import one.credify.sdk.ServiceXThemeConfig

class AppSectionTitleTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppBaseTextView(context, attrs, defStyleAttr) {

    override fun getTypeface(theme: ServiceXThemeConfig): Typeface? {
        return theme.font.primaryFontFamily
    }

    override fun getLineHeight(theme: ServiceXThemeConfig): Int {
        return theme.font.sectionTitleFontLineHeight
    }

    override fun getTextSize(theme: ServiceXThemeConfig): Float {
        return theme.font.sectionTitleFontSize
    }

}
