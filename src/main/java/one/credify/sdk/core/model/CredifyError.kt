package one.credify.sdk.core.model

import java.io.Serializable
import one.credify.sdk.extension.getCredifyError
import one.credify.sdk.extension.getTracerId

class CredifyError(

    /**
     * Contains error message from server,
     * This value only exists when there are error messages from server
     * Otherwise use [throwable]
     */
    val errorDetail: ErrorDetail?,

    /**
     * Additional info in case of error, this is the actual error the SDK catches
     */
    val throwable: Throwable?

) : Serializable {

    /**
     * Extract error messages to display to user
     */
    fun getMessage(): String? {
        // Returns null both when there is no server detail and when its error list is empty.
        val errors = errorDetail?.errorList ?: return null
        if (errors.isEmpty()) return null
        val errorBuilder = StringBuilder()
        // Each message is followed by a newline, so the result always ends with one, e.g.
        // "A\nB\n".
        errors.forEach {
            errorBuilder.append(it.localizedMessage.text)
            errorBuilder.append("\n")
        }
        return errorBuilder.toString()
    }

    /**
     * Extract tracer Id from error message for debugging
     */
    fun getTracerId(): String? {
        // The tracer id comes only from the throwable, so it is null when throwable is null.
        return throwable?.getTracerId()
    }

    companion object {
        /**
         * Get [CredifyError] from [Throwable]
         */
        fun from(throwable: Throwable): CredifyError {
            return throwable.getCredifyError()
        }
    }

}
