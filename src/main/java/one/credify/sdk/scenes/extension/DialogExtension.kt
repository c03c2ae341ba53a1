package one.credify.sdk.scenes.extension

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable

/**
 * Clears the window background, so only the dialog's own layout (and its corners) shows.
 */
fun Dialog.makeWindowTransparent() {
    window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
}

/**
 * Sizes the dialog window in pixels, or with ViewGroup.LayoutParams.MATCH_PARENT / WRAP_CONTENT.
 */
fun Dialog.setLayout(width: Int, height: Int) {
    window?.setLayout(width, height)
}
