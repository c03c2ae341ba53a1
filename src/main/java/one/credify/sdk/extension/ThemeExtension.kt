package one.credify.sdk.extension

import android.util.TypedValue
import com.chaos.view.PinView
import one.credify.common.ui.custom.SpreadInsideTextView
import one.credify.sdk.ServiceXThemeConfig

/**
 * The code boxes take the theme's active colour, the typed characters its primary text colour.
 */
fun PinView.applyTheme(theme: ServiceXThemeConfig) {
    setLineColor(theme.color.secondaryActive)
    setCursorColor(theme.color.secondaryActive)
    setTextColor(theme.color.primaryText)
    typeface = theme.font.secondaryFontFamily
    // The size is in sp, so the big font size follows the user's font scale.
    setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.font.bigFontSize)
}

/**
 * The title in the theme's secondary text colour, the value in its primary one.
 */
fun SpreadInsideTextView.applyTheme(theme: ServiceXThemeConfig) {
    // One size serves both title and value; only colours and typefaces differ between them.
    setTextSize(theme.font.normalFontSize)
    setTitleTextColor(theme.color.secondaryText)
    setValueTextColor(theme.color.primaryText)
    setTitleTypeface(theme.font.secondaryFontFamily)
    setValueTypeface(theme.font.primaryFontFamily)
}
