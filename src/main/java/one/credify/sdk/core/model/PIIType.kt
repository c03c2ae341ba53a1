/*
 * Types of personal data, with a lookup by exact constant name.
 */
package one.credify.sdk.core.model

enum class PIIType {
    NAME, EMAIL, DOB, PHONE, ADDRESS, GENDER;

    companion object {
        /**
         * Returns null for null input or any name valueOf rejects, such as lowercase "email".
         */
        fun fromString(str: String?) = if (str != null) try {
            valueOf(str)
        } catch (ex: Exception) {
            null
        } else null
    }
}
