/*
 * Drop-down selector that lists SpinnerItemInfo entries by displayName and reports the picked
 * entry to a single callback. Construction runs init, which puts a themed outline into the
 * spinner's layered background, builds the adapter and attaches the selection listener. Callers
 * then supply items with setSpinnerItemInfoList and the callback with setSpinnerItemSelected; the
 * listener reads the callback only when a selection event fires.
 */
package one.credify.sdk.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter

import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.content.ContextCompat

import one.credify.sdk.extension.dpToPixel
import one.credify.sdk.R
import one.credify.sdk.SharedObject
import one.credify.sdk.utils.DrawableUtil

class AppSpinner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.spinnerStyle
) : AppCompatSpinner(context, attrs, defStyleAttr) {

    /**
     * ArrayAdapter renders each item's toString into tvNormal, which is why toString returns
     * displayName.
     */
    abstract class SpinnerItemInfo {
        abstract val id: String
        abstract val displayName: String
        abstract val data: Any?

        override fun toString(): String {
            return displayName
        }
    }

    /**
     * Serializes clear and addAll so concurrent list replacements cannot interleave their items.
     */
    private val mLock = Object()

    /**
     * Built lazily on first use in init: a transparent fill, the SDK theme's input-field corner
     * radius and a 1-wide stroke in the secondary disable color.
     */
    private val mEnableBackground: GradientDrawable by lazy {
        DrawableUtil.createRectangleShape(
            Color.TRANSPARENT,
            SharedObject.getInstance().sdk.theme.inputFieldRadius,
            strokeWidth = 1,
            strokeColor = ContextCompat.getColor(
                this@AppSpinner.context,
                R.color.common_secondary_disable_color
            )
        )
    }
    private lateinit var mAdapter: ArrayAdapter<SpinnerItemInfo>

    private var mOnSelectedItem: ((SpinnerItemInfo) -> Unit)? = null

    init {
        init(context, attrs, defStyleAttr)
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        (ContextCompat.getDrawable(context, R.drawable.credify_sdk_ic_spinner) as LayerDrawable).apply {
            setDrawableByLayerId(R.id.mainBG, mEnableBackground)
            background = this
        }

        minimumHeight = 35.dpToPixel()
        mAdapter = ArrayAdapter<SpinnerItemInfo>(
            context,
            R.layout.credify_sdk_view_spinner_item,
            R.id.tvNormal
        )
        onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Nothing is reported if the position has no item or no callback is registered
                // yet.
                mAdapter.getItem(position)?.let { it ->
                    mOnSelectedItem?.invoke(it)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        adapter = mAdapter
    }

    /**
     * Replaces all current items; an empty list leaves the spinner with nothing to show.
     */
    fun setSpinnerItemInfoList(list: List<SpinnerItemInfo>) {
        synchronized(mLock) {
            mAdapter.clear()
            mAdapter.addAll(list)
        }
    }

    /**
     * Only one callback is held, so a later call replaces the earlier one.
     */
    fun setSpinnerItemSelected(
        onSelectedItem: ((SpinnerItemInfo) -> Unit)
    ) {
        this.mOnSelectedItem = onSelectedItem
    }
}
