/*
 * Shows one claim as a title and a value, with both text views looked up in onCreate. bind fills
 * in the text and the setters style each half, so both views must be found before any of these
 * methods is called.
 */
package one.credify.common.ui.custom

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.widget.TextView

import androidx.annotation.ColorInt

import one.credify.common.ui.BaseView
import one.credify.sdk.R

class SpreadInsideTextView : BaseView {
    private lateinit var tvTitle: TextView
    private lateinit var tvValue: TextView

    constructor(context: Context) : this(context, null)

    constructor(
        context: Context,
        attrs: android.util.AttributeSet?
    ) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: android.util.AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    override fun onCreate(view: View, attrs: android.util.AttributeSet?) {
        tvTitle = view.findViewById(R.id.tvTitle)
        tvValue = view.findViewById(R.id.tvValue)
    }

    override fun getLayoutId(): Int = R.layout.view_spread_inside_text

    fun bind(title: String, value: String) {
        tvTitle.text = title
        tvValue.text = value
    }

    /**
     * The size is in sp for both halves, e.g. 12f gives a 12sp title and value, the same unit
     * ScopeItemView uses for its scope label.
     */
    fun setTextSize(textSize: Float) {
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
        tvValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
    }

    fun setTitleTextColor(@ColorInt color: Int) {
        setTextColor(tvTitle, color)
    }

    fun setValueTextColor(@ColorInt color: Int) {
        setTextColor(tvValue, color)
    }

    /**
     * A null typeface here resets the title to the platform default, whereas createItem skips this
     * call when the typeface is null.
     */
    fun setTitleTypeface(typeface: Typeface?) {
        setTypeface(tvTitle, typeface)
    }

    fun setValueTypeface(typeface: Typeface?) {
        setTypeface(tvValue, typeface)
    }

    private fun setTypeface(tv: TextView, typeface: Typeface?) {
        tv.typeface = typeface
    }

    private fun setTextColor(tv: TextView, @ColorInt color: Int) {
        tv.setTextColor(color)
    }

}
