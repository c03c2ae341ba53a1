/*
 * Builds a BottomSheetDialog showing one layout, with a click callback on each view id given to
 * the Builder; the private constructor leaves Builder as the only way to make one.
 */
package one.credify.common.ui.custom

import android.content.Context
import android.view.View
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * A bottom sheet showing one layout, whose views given to the Builder run their callbacks when
 * clicked.
 */
class AppBottomSheetDialog private constructor(context: Context) : BottomSheetDialog(context) {

    class Builder(private val context: Context) {
        @LayoutRes
        private var mLayoutId: Int = 0
        /**
         * Keyed by view id, so adding the same id twice keeps only the last callback.
         */
        private val mCallbacks = LinkedHashMap<Int, (View) -> Unit>()

        fun setLayout(@LayoutRes layoutId: Int): Builder = apply { mLayoutId = layoutId }

        fun addCallback(@IdRes viewId: Int, callback: (View) -> Unit): Builder =
            apply { mCallbacks[viewId] = callback }

        fun build(): AppBottomSheetDialog {
            val dialog = AppBottomSheetDialog(context)
            dialog.setContentView(mLayoutId)
            // An id not found in the layout is skipped without error, because findViewById returns
            // null and the call is made with ?.
            mCallbacks.forEach { (viewId, callback) ->
                dialog.findViewById<View>(viewId)?.setOnClickListener(callback)
            }
            return dialog
        }
    }
}
