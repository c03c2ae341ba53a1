/*
 * Renders one selectable scope: a checkbox labelled with the scope name, above a vertical list of
 * title/value rows with one row per claim. onCreate looks up the two child views and routes taps
 * on the whole item to the checkbox. As a result, every check change, whether from a tap, bind or
 * bindChecked, passes through onCheckedChanged, which swaps the item background and then forwards
 * to the callback stored by bind. The child views are lateinit, so bind, bindChecked and
 * setCheckBoxEnable need onCreate to have run first.
 */
package one.credify.common.ui.custom

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

import one.credify.common.ui.BaseView
import one.credify.sdk.extension.dpToPixel
import one.credify.sdk.R

class ScopeItemView : BaseView,
    CompoundButton.OnCheckedChangeListener {

    /**
     * Callback stored by bind. bindChecked clears it for a moment to change the state silently,
     * but the background swap in onCheckedChanged still happens.
     */
    private var checkedChangeListener: ((view: ScopeItemView, buttonView: CompoundButton?, isChecked: Boolean) -> Unit)? =
        null

    private lateinit var lnScopeDetail: LinearLayout
    private lateinit var cbScopeChecked: CheckBox
    var selectedItemBackgroundDrawable: Drawable? = null
    var selectedItemBackground: Int = R.drawable.shape_light_purple_bg_corner_5dp

    private var isChecked: Boolean = false

    /**
     * Reads the checkbox rather than the private field, and answers false before onCreate has
     * looked up the checkbox.
     */
    fun isChecked(): Boolean {
        if (::cbScopeChecked.isInitialized.not()) {
            return false
        }
        return cbScopeChecked.isChecked
    }

    fun setChecked(isChecked: Boolean) {
        if (::cbScopeChecked.isInitialized) {
            cbScopeChecked.isChecked = isChecked
            this.isChecked = isChecked
        } else {
            this.isChecked = false
        }
    }

    override fun getLayoutId(): Int = R.layout.view_scope_item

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

    /**
     * Making the whole item clickable and forwarding clicks to performClick lets a tap anywhere
     * toggle the checkbox and fire its listener, just as a direct tap would.
     */
    override fun onCreate(view: View, attrs: android.util.AttributeSet?) {
        cbScopeChecked = view.findViewById(R.id.cbScopeChecked)
        lnScopeDetail = view.findViewById<LinearLayout>(R.id.lnScopeDetail)
        cbScopeChecked.setOnCheckedChangeListener(this)
        isClickable = true
        isFocusable = true
        setOnClickListener {
            cbScopeChecked.performClick()
        }
    }

    /**
     * Builds one claim row. A color of 0 means keep the layout's color, so fully transparent
     * cannot be requested, and a null typeface leaves the row's typeface untouched.
     */
    private fun createItem(
        context: Context,
        info: ClaimItemInfo,
        textSize: Float = 12f,
        @ColorInt titleTextColor: Int = 0,
        @ColorInt valueTextColor: Int = 0,
        titleTypeface: Typeface? = null,
        valueTypeface: Typeface? = null
    ): SpreadInsideTextView {
        val textView = SpreadInsideTextView(context)
        textView.layoutParams =
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        textView.bind(info.title, info.value)
        textView.setTextSize(textSize)
        textView.setPadding(0, 2.dpToPixel(), 0, 2.dpToPixel())
        if (titleTextColor != 0) {
            textView.setTitleTextColor(titleTextColor)
        }
        if (valueTextColor != 0) {
            textView.setValueTextColor(valueTextColor)
        }
        titleTypeface?.let {
            textView.setTitleTypeface(it)
        }
        valueTypeface?.let {
            textView.setValueTypeface(it)
        }
        return textView
    }

    /**
     * Each call appends one row per claim to lnScopeDetail without removing earlier rows, and an
     * empty claimList adds none. The checkbox state is set before the callback is stored. So on a
     * fresh view, bind(isChecked = true) moves the checkbox from false to true, onCheckedChanged
     * paints the selected background, and no callback fires.
     */
    fun bind(
        scopeName: String,
        claimList: List<ClaimItemInfo>,
        isChecked: Boolean = true,
        onCheckedChange: (view: ScopeItemView, buttonView: CompoundButton?, isChecked: Boolean) -> Unit,
        scopeTextSize: Float = 14f,
        @ColorInt scopeTextColor: Int = 0,
        scopeTextTypeface: Typeface? = null,
        scopeTextTypefaceStyle: Int = Typeface.BOLD,
        @ColorInt scopeCheckBoxColor: Int? = null,
        itemTextSize: Float = 12f,
        @ColorInt titleTextColor: Int = 0,
        @ColorInt valueTextColor: Int = 0,
        titleTypeface: Typeface? = null,
        valueTypeface: Typeface? = null
    ) {
        cbScopeChecked.text = scopeName
        cbScopeChecked.isChecked = isChecked
        cbScopeChecked.setTextSize(TypedValue.COMPLEX_UNIT_SP, scopeTextSize)
        cbScopeChecked.includeFontPadding = false
        if (scopeTextColor != 0) {
            cbScopeChecked.setTextColor(scopeTextColor)
        }
        // With a null typeface the platform uses its default font in the given style, so the label
        // is bold default text unless the caller says otherwise.
        cbScopeChecked.setTypeface(scopeTextTypeface, scopeTextTypefaceStyle)
        // buttonTintList needs API 21. Below that level, or when the color is null, the checkbox
        // keeps its themed tint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            scopeCheckBoxColor?.let {
                cbScopeChecked.buttonTintList = ColorStateList.valueOf(it)
            }
        }
        claimList.forEach {
            lnScopeDetail.addView(
                createItem(
                    context = context,
                    info = it,
                    textSize = itemTextSize,
                    titleTextColor = titleTextColor,
                    valueTextColor = valueTextColor,
                    titleTypeface = titleTypeface,
                    valueTypeface = valueTypeface
                )
            )
        }

        checkedChangeListener = onCheckedChange
    }

    fun bindChecked(
        isChecked: Boolean,
        isPerformedListener: Boolean = true
    ) {
        // Here the callback fires only if the value actually changes, since CompoundButton skips
        // setting an unchanged value.
        if (isPerformedListener) {
            cbScopeChecked.isChecked = isChecked
        } else {
            // Detach the listener while changing the state so it is not notified
            val listener = checkedChangeListener ?: return
            checkedChangeListener = null
            cbScopeChecked.isChecked = isChecked
            checkedChangeListener = listener
        }
    }

    fun toggleChecked(
        isPerformedListener: Boolean = true
    ) {
        // Flips the current checkbox state, e.g. checked becomes unchecked, with the same choice
        // about notifying the callback.
        bindChecked(!isChecked(), isPerformedListener = isPerformedListener)
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Only the scope checkbox is handled. The background is updated before the callback runs,
        // so the callback already sees the new look; a custom drawable takes precedence over the
        // resource id.
        buttonView?.let { button ->
            if (button.id == R.id.cbScopeChecked) {
                background = if (isChecked) {
                    selectedItemBackgroundDrawable ?: ContextCompat.getDrawable(
                        button.context,
                        selectedItemBackground
                    )
                } else {
                    ColorDrawable(Color.TRANSPARENT)
                }
                checkedChangeListener?.let {
                    it(this, button, isChecked)
                }
            }
        }
    }

    fun setCheckBoxEnable(isEnabled: Boolean) {
        cbScopeChecked.isEnabled = isEnabled
    }

    interface ClaimItemInfo {
        val title: String
        val value: String
    }
}
