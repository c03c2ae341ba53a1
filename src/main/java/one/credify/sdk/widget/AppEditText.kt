/*
 * Styles a text input from the SDK theme in SharedObject and swaps between two lazily built
 * rounded backgrounds, bordered when enabled and gray-filled when disabled. The init block styles
 * the view and then sets mBackgroundsReady. From then on, setEnabled swaps the background; calls
 * made during the superclass constructor are ignored.
 */
package one.credify.sdk.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import one.credify.sdk.extension.dpToPixel
import one.credify.sdk.R
import one.credify.sdk.SharedObject
import one.credify.sdk.extension.updateCursorColor
import one.credify.sdk.utils.DrawableUtil

open class AppEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        val theme = SharedObject.instance.sdk.theme
        val padding = 8.dpToPixel()

        typeface = theme.font.secondaryFontFamily
        // isEnabled already reflects any enabled state set by the superclass constructor, which
        // setEnabled could not act on then, so the first background is picked here.
        background = if (isEnabled) mEnableBackground else mDisableBackground
        minHeight = 35.dpToPixel()
        setTextColor(theme.color.primaryText)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.font.normalFontSize)
        setPadding(padding, padding, padding, padding)
        updateCursorColor(theme.color.secondaryActive)
    }

    /**
     * setEnabled can be called by the superclass constructor before the lazy delegates are
     * initialized, so the swap waits until init has set the first background.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        if (mBackgroundsReady) background = if (enabled) mEnableBackground else mDisableBackground
    }

    /**
     * Built on first use and reused for every later toggle; unlike the disabled shape it is given
     * no fill colors, only a stroke.
     */
    private val mEnableBackground: GradientDrawable by lazy {
        val theme = SharedObject.instance.sdk.theme

        return@lazy DrawableUtil.createRectangleShape(
            shapeType = GradientDrawable.RECTANGLE,
            radius = theme.inputFieldRadius,
            strokeWidth = 1,
            strokeColor = theme.color.secondaryDisable
        )
    }

    private val mDisableBackground: GradientDrawable by lazy {

        val theme = SharedObject.instance.sdk.theme
        // The same gray is passed twice as the colors, so any blend between them shows one flat
        // shade.
        return@lazy DrawableUtil.createRectangleShape(
            shapeType = GradientDrawable.RECTANGLE,
            radius = theme.inputFieldRadius,
            colors = intArrayOf(
                ContextCompat.getColor(this@AppEditText.context, R.color.common_secondary_light_gray_color),
                ContextCompat.getColor(this@AppEditText.context, R.color.common_secondary_light_gray_color)
            ),
            strokeWidth = 1,
            strokeColor = theme.color.secondaryDisable
        )
    }

    private var mBackgroundsReady = false

    // Runs after the background delegates above are set up
    init {
        init(context, attrs, defStyleAttr)
        // Set only after init has assigned a background, so setEnabled never swaps before the
        // initial choice is made.
        mBackgroundsReady = true
    }
}
