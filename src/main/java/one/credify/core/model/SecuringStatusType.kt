/*
 * Attachment states for securing something, with a nullable parser from text.
 */
package one.credify.core.model

enum class SecuringStatusType {
    PENDING,
    ATTACHING,
    ATTACHED,
    DETACHING;

    companion object {
        fun fromString(str: String?): SecuringStatusType? {
            // Null gives null; a non-matching name makes valueOf throw IllegalArgumentException.
            return str?.let { valueOf(it) }
        }
    }
}
