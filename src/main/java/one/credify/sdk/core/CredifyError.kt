/*
 * Wraps a failure as a serializable pair of optional error detail and throwable. It derives a
 * display message and a tracer id from that pair again on every read.
 */
package one.credify.sdk.core

import java.io.Serializable

import one.credify.sdk.core.extension.credifyError
import one.credify.sdk.core.extension.tracerId
import one.credify.sdk.core.model.ErrorDetail

class CredifyError(
    val errorDetail: ErrorDetail?,
    val throwable: Throwable?
) : Serializable {

    val message: String?
        get() {
            // The message is null when there is no detail or no error list, and an empty list also
            // gives null rather than an empty string.
            val errorList = errorDetail?.errorList ?: return null
            if (errorList.isEmpty()) return null
            val errorBuilder = StringBuilder()
            // Each error's localized text ends with a line break, so two errors give two lines
            // plus a trailing newline.
            errorList.forEach { error ->
                errorBuilder.appendLine(error.localizedMessage.text)
            }
            return errorBuilder.toString()
        }

    val tracerId: String?
        get() = throwable?.tracerId

    companion object {
        /**
         * Conversion is left to the credifyError extension on Throwable.
         */
        fun from(throwable: Throwable): CredifyError = throwable.credifyError
    }
}
