package one.credify.sdk.customView

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * A base class for this SDK custom view.
 *
 * @property context The context of the custom view.
 * @property attrs The attribute set of the custom view.
 */
abstract class BaseView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflation runs from the superclass constructor, so subclass property initializers have not
     * run yet when onCreate is called; state that onCreate sets must not be overwritten by
     * initializers declared in the subclass.
     */
    init {
        createView(context, attrs)
    }

    private fun createView(context: Context, attrs: AttributeSet?) {
        val layoutInflater = LayoutInflater.from(context)
        // Attaching to this merges the layout under this view, and the returned view is this
        // container, not the layout's own root.
        val rootView = layoutInflater.inflate(getLayoutId(), this, true)

        onCreate(rootView, attrs)
    }

    @LayoutRes
    abstract fun getLayoutId(): Int

    /**
     * This abstract function will be called inside init {} block.
     * Override this method to create custom view and custom attribute.
     */
    abstract fun onCreate(view: View, attrs: AttributeSet?)
}
