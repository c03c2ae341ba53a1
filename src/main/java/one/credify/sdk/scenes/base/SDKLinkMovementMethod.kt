package one.credify.sdk.scenes.base

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView

/**
 * Link handling for text views: a tap on a link gives its url to onOpenUrl instead of the system
 * handler; other touches behave as in LinkMovementMethod.
 */
class SDKLinkMovementMethod(private val onOpenUrl: (String) -> Unit) : LinkMovementMethod() {

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            // The touch point in the text's own coordinates: padding removed, scroll added; x 120
            // with padding 16 and scroll 0 gives 104.
            val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
            val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
            val layout = widget.layout
            val offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x.toFloat())
            // Where several links share the offset, only the first is opened.
            val link = buffer.getSpans(offset, offset, URLSpan::class.java).firstOrNull()
            if (link != null) {
                onOpenUrl(link.url)
                return true
            }
        }
        // Anything other than a release on a link gets the base handling.
        return super.onTouchEvent(widget, buffer, event)
    }
}
