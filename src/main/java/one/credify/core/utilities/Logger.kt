/*
 * Forwards log calls to android.util.Log at debug level, but only while mWriteLog is true; the
 * flag starts false, and isDebug reports it.
 */
package one.credify.core.utilities

import android.util.Log

/**
 * The object used to write log information
 */
object Logger {

    private var mWriteLog = false

    fun isDebug(): Boolean = mWriteLog

    /**
     * Delegates with a null tag to the two-argument overload.
     */
    fun e(message: String) = e(null, message)

    fun d(tag: String?, message: String) {
        if (mWriteLog) {
            Log.d(tag, message)
        }
    }

    fun d(tag: String?, message: String?, throwable: Throwable?) {
        if (mWriteLog) {
            Log.d(tag, message, throwable)
        }
    }

    fun e(tag: String?, message: String) {
        if (mWriteLog) {
            Log.d(tag, message)
        }
    }

    fun e(tag: String?, message: String?, throwable: Throwable?) {
        if (mWriteLog) {
            Log.d(tag, message, throwable)
        }
    }
}
