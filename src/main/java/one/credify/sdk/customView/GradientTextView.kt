/*
 * Draws a text view's glyphs with a two-color linear gradient instead of a flat color. The
 * orientation and both colors are read once from XML attributes during construction, and each
 * defaults to vertical and black when not set. Each size change then builds a new LinearGradient
 * spanning the current bounds and installs it as the paint's shader, so the gradient follows the
 * view's size.
 */
package one.credify.sdk.customView

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import one.credify.sdk.servicex.R

/**
 * Custom text view to implement gradient color as text.
 */
class GradientTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Gradient orientation.
     */
    private var orientation: Int = VERTICAL

    /**
     * Gradient start color.
     */
    @ColorInt
    private var startColor: Int = Color.BLACK

    /**
     * Gradient end color.
     */
    @ColorInt
    private var endColor: Int = Color.BLACK

    private val isVertical: Boolean
        get() = orientation == VERTICAL

    /**
     * This block runs after the field initializers above because it is declared after them; if it
     * were moved above them, those initializers would overwrite the attribute values read here.
     */
    init {
        init(context, attrs)
    }

    @SuppressLint("Recycle")
    private fun init(context: Context, attrs: AttributeSet?) {
        with(context.obtainStyledAttributes(attrs, R.styleable.GradientTextView, 0, 0)) {
            try {
                orientation = getInt(R.styleable.GradientTextView_gt_orientation, VERTICAL)
                startColor = getColor(
                    R.styleable.GradientTextView_gt_startColor,
                    Color.BLACK
                )
                endColor = getColor(
                    R.styleable.GradientTextView_gt_endColor,
                    Color.BLACK
                )
            } finally {
                recycle()
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        applyGradient(w, h)
    }

    /**
     * Any orientation other than VERTICAL takes the else branch. The vertical gradient runs from
     * startColor at the top to endColor at the bottom; the other branch runs from the bottom-left
     * corner to the top-right, so for a 200x50 view it goes from (0,50) to (200,0). CLAMP repeats
     * the edge colors beyond both ends.
     */
    private fun applyGradient(w: Int, h: Int) {
        paint.shader = if (isVertical) {
            LinearGradient(
                0f,
                0f, // x, y of the start point...
                0f,
                h.toFloat(), // x, y of the end point...
                startColor,
                endColor,
                Shader.TileMode.CLAMP
            )
        } else {
            LinearGradient(
                0f,
                h.toFloat(),
                w.toFloat(),
                0f,
                startColor,
                endColor,
                Shader.TileMode.CLAMP
            )
        }
    }

    companion object {
        const val VERTICAL = 1
        const val HORIZONTAL = 2
    }
}
