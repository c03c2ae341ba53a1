package one.credify.common.ui.extensions

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

/**
 * Opens the soft keyboard for the view that has the focus; with no focused view nothing opens.
 */
fun Activity.showKeyBoard() {
    val view = currentFocus ?: return
    (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
        ?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * Closes the soft keyboard of this activity's window.
 */
fun Activity.hideKeyBoard() {
    // Falls back to the decor view's token, so the keyboard can close when nothing has focus. With
    // no window token, nothing is done.
    val token = (currentFocus ?: window?.decorView)?.windowToken ?: return
    (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
        ?.hideSoftInputFromWindow(token, 0)
}
