/*
 * Text view that paints its glyphs with a two-color linear gradient read from XML attributes.
 * Colors and orientation are fixed at construction. The shader is rebuilt on every size change
 * because its endpoints depend on the current width and height.
 */
package one.credify.common.ui

import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import one.credify.sdk.R

class GradientTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    companion object {
        const val VERTICAL = 1
        const val HORIZONTAL = 2
    }

    private var mOrientation = VERTICAL
    private var mStartColor = Color.BLACK
    private var mEndColor = Color.BLACK

    /**
     * Only the value VERTICAL counts as vertical, so HORIZONTAL or any other value takes the
     * diagonal branch.
     */
    private val mIsVertical: Boolean
        get() = mOrientation == VERTICAL

    init {
        create(context, attrs)
    }

    private fun create(context: Context, attrs: AttributeSet?) {
        // Both colors default to black, which renders as plain black text. The typed array is
        // recycled even if a read throws.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.GradientTextView, 0, 0)
        try {
            mOrientation = ta.getInt(R.styleable.GradientTextView_gt_orientation, VERTICAL)
            mStartColor = ta.getColor(R.styleable.GradientTextView_gt_startColor, Color.BLACK)
            mEndColor = ta.getColor(R.styleable.GradientTextView_gt_endColor, Color.BLACK)
        } finally {
            ta.recycle()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        applyGradient(w, h)
    }

    private fun applyGradient(w: Int, h: Int) {
        paint.shader = if (mIsVertical) {
            // Top to bottom: the start color is at y=0 and the end color at the bottom edge h.
            LinearGradient(0f, 0f, 0f, h.toFloat(),
                mStartColor, mEndColor, Shader.TileMode.CLAMP)
        } else {
            // Runs from bottom-left to top-right. For a 200x50 view, the start color sits at
            // (0,50) and the end color at (200,0), and CLAMP holds the end colors beyond those
            // points.
            LinearGradient(0f, h.toFloat(), w.toFloat(), 0f,
                mStartColor, mEndColor, Shader.TileMode.CLAMP)
        }
    }
}
