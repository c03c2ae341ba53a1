/*
 * Names the phone-number entry modes and parses them from their constant names.
 */
package one.credify.core.model

enum class InputPhoneNumberMode {
    REGISTRATION, RECOVERY, UPDATE, VERIFY;

    companion object {
        fun parse(str: String): InputPhoneNumberMode? {
            return try {
                valueOf(str)
            } catch (ex: Exception) {
                null
            }
        }
    }
}
