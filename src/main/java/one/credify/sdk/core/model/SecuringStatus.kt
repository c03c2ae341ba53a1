/*
 * Lists the securing stages and parses them from nullable strings.
 */
package one.credify.sdk.core.model

enum class SecuringStatus {
    PENDING,
    ATTACHING,
    ATTACHED,
    DETACHING;

    companion object {
        fun fromString(str: String?): SecuringStatus? {
            // Null gives null, but valueOf throws IllegalArgumentException for any text that is
            // not an exact constant name, such as "attached" in lower case.
            return if (str == null) null else valueOf(str)
        }
    }
}
