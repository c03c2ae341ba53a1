/*
 * A text view base class that styles itself from the SDK theme during construction. It reads the
 * theme from SharedObject and textStyle from the XML attributes. It then applies the typeface,
 * line height, text size and color that the subclass hooks return, and customMoreStyle runs last.
 * These hooks run inside the superclass constructor, before subclass property initializers, so
 * overrides should read only the theme argument.
 */
package one.credify.sdk.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import one.credify.sdk.extension.dpToPixel
import one.credify.sdk.ServiceXThemeConfig
import one.credify.sdk.SharedObject

/**
 * Base Text view, used to apply for other text views.
 * These widgets auto configured they styles from Theme config if you dont override default styles.
 */
abstract class AppBaseTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        init(context, attrs, defStyleAttr)
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        val theme = SharedObject.getInstance().sdk.theme

        // get style attrs
        val textStyle: Int = try {
            // Reads android:textStyle from the raw attributes, using 0 (normal) when it is absent
            // or reading fails.
            attrs?.getAttributeIntValue(
                "http://schemas.android.com/apk/res/android", "textStyle", 0
            ) ?: 0
        } catch (ex: Exception) {
            0
        }

        // apply common styles
        this.setTypeface(this.getTypeface(theme), textStyle)
        // setLineHeight takes pixels, so the theme value goes through dpToPixel; the text size is
        // applied in sp.
        this.setLineHeight(this.getLineHeight(theme).dpToPixel())
        this.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.getTextSize(theme))
        this.setTextColor(this.getTextColor(theme))

        // custom styles
        this.customMoreStyle(theme)
    }

    abstract fun getTypeface(theme: ServiceXThemeConfig): Typeface?

    abstract fun getLineHeight(theme: ServiceXThemeConfig): Int

    abstract fun getTextSize(theme: ServiceXThemeConfig): Float

    open fun getTextColor(theme: ServiceXThemeConfig): Int {
        return theme.color.primaryText
    }


    open fun customMoreStyle(theme: ServiceXThemeConfig) {

    }
}
