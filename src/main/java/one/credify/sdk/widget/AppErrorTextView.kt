/*
 * Supplies the text settings that AppBaseTextView asks for through four overrides: the secondary
 * font with the theme's small size and small line height.
 */
package one.credify.sdk.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import one.credify.sdk.R
import one.credify.sdk.ServiceXThemeConfig

class AppErrorTextView @JvmOverloads constructor(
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
        // The color comes from the SDK's resources through the view's context rather than from the
        // theme passed in, so a different theme does not change it.
        return ContextCompat.getColor(context, R.color.common_tetiary_red)
    }
}
