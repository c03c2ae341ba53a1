/*
 * Compound view holding a title text and a value text from the view_vertical_text layout, built on
 * BaseView. Callers set both texts at once through bind and size them together with setTextSize.
 */
package one.credify.common.ui

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue.COMPLEX_UNIT_SP
import android.view.View
import android.widget.TextView
import one.credify.sdk.R

class VerticalTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseView(context, attrs, defStyleAttr) {

    /**
     * These are lateinit with no initializer because onCreate assigns them during the base
     * constructor, and an initializer would overwrite them.
     */
    private lateinit var tvTitle: TextView
    private lateinit var tvValue: TextView

    override fun getLayoutId(): Int {
        return R.layout.view_vertical_text
    }

    override fun onCreate(view: View, attrs: AttributeSet?) {
        tvTitle = view.findViewById(R.id.tvTitle)
        tvValue = view.findViewById(R.id.tvValue)
    }

    fun bind(title: String, value: String) {
        tvTitle.text = title
        tvValue.text = value
    }

    fun setTextSize(textSize: Float) {
        // Interprets textSize as scaled pixels, so both texts follow the user's font scale; for
        // example, 14f gives 14sp.
        tvTitle.setTextSize(COMPLEX_UNIT_SP, textSize)
        tvValue.setTextSize(COMPLEX_UNIT_SP, textSize)
    }
}
