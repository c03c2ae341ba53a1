/*
 * A text view using the theme's secondary font family with the bold size and line height, forced
 * to bold after the common styling.
 */
package one.credify.sdk.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import one.credify.sdk.ServiceXThemeConfig

class AppBoldTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : AppBaseTextView(context, attrs, defStyleAttr) {

    override fun getTypeface(theme: ServiceXThemeConfig): Typeface? {
        return theme.font.secondaryFontFamily
    }

    override fun getLineHeight(theme: ServiceXThemeConfig): Int {
        return theme.font.boldFontLineHeight
    }

    override fun getTextSize(theme: ServiceXThemeConfig): Float {
        return theme.font.boldFontSize
    }

    override fun customMoreStyle(theme: ServiceXThemeConfig) {
        // Replaces the XML textStyle applied by the base class, so an italic set in XML is dropped
        // and only bold remains.
        this.setTypeface(this.getTypeface(theme), Typeface.BOLD)
    }
}
