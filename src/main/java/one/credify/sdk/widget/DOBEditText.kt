/*
 * Date-of-birth edit text that moves the caret to the end after every selection change, so taps or
 * drags inside the text cannot leave it elsewhere; with null text it goes to 0.
 */
package one.credify.sdk.widget

import android.content.Context
import android.util.AttributeSet

class DOBEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppEditText(context, attrs, defStyleAttr) {
    // Keeps the cursor pinned at the end of the text
    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        val text = this.text?.toString() ?: ""
        setSelection(text.length)
    }
}
