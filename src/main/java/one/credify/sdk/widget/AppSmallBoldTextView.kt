/*
 * Variant of AppSmallTextView whose customMoreStyle hook re-applies the inherited secondary font
 * family with Typeface.BOLD, so the text keeps small sizing and secondary color but shows bold
 * weight.
 */
package one.credify.sdk.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet

import one.credify.sdk.ServiceXThemeConfig

class AppSmallBoldTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppSmallTextView(context, attrs, defStyleAttr) {

    override fun customMoreStyle(theme: ServiceXThemeConfig) {
        setTypeface(getTypeface(theme), Typeface.BOLD)
    }
}
