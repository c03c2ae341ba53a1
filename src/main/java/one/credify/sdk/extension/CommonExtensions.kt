/*
 * Extension helpers that convert between dp and pixels using the system display density, and that
 * restyle parts of a TextView's current text. Each TextView helper copies the view's text into a
 * SpannableString, finds each given phrase by its first occurrence, adds a span over it, and puts
 * the result back with setText in SPANNABLE mode. The clickable variants depend on
 * LinkMovementMethod being set on the view for taps to reach their spans.
 */
package one.credify.sdk.extension

import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView

/**
 * Uses the system-wide density rather than a Context's, and toInt truncates; at density 2.75, 10
 * dp gives 27.5 and returns 27.
 */
fun Int.dpToPixel(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()

/**
 * Reverse of dpToPixel, also truncated: 27 px at density 2.75 gives 9.81 and returns 9, so a round
 * trip can lose a unit.
 */
fun Int.pixelToDp(): Int = (this / Resources.getSystem().displayMetrics.density).toInt()

fun Float.dpToPixel(): Float = (this * Resources.getSystem().displayMetrics.density)

/**
 * Each pair is a phrase that must appear in the text, plus the listener for taps on it; only the
 * phrase's first occurrence becomes a link.
 */
fun TextView.makeLinks(links: Array<Pair<String, View.OnClickListener>>, linkColor: Int = Color.BLUE) {
    val spannableString = SpannableString(this.text)
    for (link in links) {
        val clickableSpan = object : ClickableSpan() {
            override fun updateDrawState(textPaint: TextPaint) {
                textPaint.color = linkColor
                textPaint.isUnderlineText = true
            }

            override fun onClick(view: View) {
                // Collapses any selection left by the tap to the start of the text, and the
                // invalidate redraws the view before the caller's listener runs.
                Selection.setSelection((view as TextView).text as Spannable, 0)
                view.invalidate()
                link.second.onClick(view)
            }
        }
        // Offsets come from the view's current text, which matches spannableString because the
        // copy was made from that same text.
        val startIndexOfLink = this.text.toString().indexOf(link.first)
        spannableString.setSpan(
            clickableSpan, startIndexOfLink, startIndexOfLink + link.first.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
    }
    // Without this movement method, touches are not routed to ClickableSpans and the links do
    // nothing.
    this.movementMethod = LinkMovementMethod.getInstance()
    this.setText(spannableString, TextView.BufferType.SPANNABLE)
}

/**
 * Each triple is a phrase, its listener and its color; spans are added whether or not isClickable
 * is set.
 */
fun TextView.updateTextColor(
    isClickable: Boolean, vararg textList: Triple<String, View.OnClickListener, Int>
) {
    val spannableString = SpannableString(this.text)
    for (text in textList) {
        val clickableSpan = object : ClickableSpan() {
            // Overrides without calling super, so the phrase only takes the given color and gets
            // no underline.
            override fun updateDrawState(textPaint: TextPaint) {
                textPaint.color = text.third
            }

            override fun onClick(view: View) {
                Selection.setSelection((view as TextView).text as Spannable, 0)
                view.invalidate()
                text.second.onClick(view)
            }
        }
        val startIndexOfLink = this.text.toString().indexOf(text.first)
        spannableString.setSpan(
            clickableSpan, startIndexOfLink, startIndexOfLink + text.first.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
    }
    // When false, the view keeps whatever movement method it already had.
    if (isClickable) {
        this.movementMethod = LinkMovementMethod.getInstance()
    }
    this.setText(spannableString, TextView.BufferType.SPANNABLE)
}

/**
 * Makes only the first occurrence of boldText bold.
 */
fun TextView.updateTextBold(
    boldText: String
) {
    val startIndexOfLink = this.text.toString().indexOf(boldText)
    val spannableString = SpannableString(this.text)
    spannableString.setSpan(
        StyleSpan(Typeface.BOLD), startIndexOfLink, startIndexOfLink + boldText.length,
        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
    )
    this.setText(spannableString, TextView.BufferType.SPANNABLE)
}
