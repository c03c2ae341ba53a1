package one.credify.common.ui.custom

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Counts down once a second from the number of seconds given, showing each second left in the
 * text resource given (a string with one integer argument), and calls onFinish at zero.
 */
class CountDownTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val mHandler = Handler(Looper.getMainLooper())
    private var mTick: Runnable? = null

    /** Seconds left in the running count-down, 0 when none runs. */
    var secondsLeft: Int = 0
        private set

    fun countDownText(seconds: () -> Int, textRes: () -> Int, onFinish: () -> Unit) {
        // Cancels any earlier count-down first, so only one tick chain ever runs.
        reset()
        secondsLeft = seconds()
        val tick = object : Runnable {
            override fun run() {
                // With 3 seconds the text shows 3, 2, 1 a second apart and onFinish runs a second
                // after 1; zero or negative seconds call onFinish at once, inside countDownText.
                if (secondsLeft <= 0) {
                    mTick = null
                    onFinish()
                    return
                }
                // textRes is read again on every tick.
                text = context.getString(textRes(), secondsLeft)
                secondsLeft--
                mHandler.postDelayed(this, 1000L)
            }
        }
        mTick = tick
        tick.run()
    }

    /** Stops a running count-down without calling its onFinish. */
    fun reset() {
        mTick?.let { mHandler.removeCallbacks(it) }
        mTick = null
        secondsLeft = 0
    }

    override fun onDetachedFromWindow() {
        // Leaving the window stops the count-down without calling onFinish.
        reset()
        super.onDetachedFromWindow()
    }
}
