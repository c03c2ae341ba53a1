/*
 * Base layout that inflates a layout chosen by the subclass into itself during construction, then
 * calls onCreate so the subclass can look up its child views. Every constructor funnels into the
 * three-argument one, so inflation happens exactly once per instance.
 */
package one.credify.common.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

abstract class BaseView: ConstraintLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        createView(context, attrs)
    }

    // Inflates the subclass layout into this view and hands it to onCreate
    private fun createView(context: Context, attrs: AttributeSet?) {
        // With attachToRoot true the inflater returns this root, so onCreate receives this view
        // itself.
        val view = LayoutInflater.from(context).inflate(getLayoutId(), this, true)
        onCreate(view, attrs)
    }

    abstract fun getLayoutId() : Int

    /**
     * Called from the base constructor, before subclass property initializers run.
     */
    abstract fun onCreate(view: View, attrs: AttributeSet?)
}
