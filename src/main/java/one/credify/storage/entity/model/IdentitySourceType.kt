/*
 * Identity source kinds, with a parser from nullable names.
 */
package one.credify.storage.entity.model

enum class IdentitySourceType {
    ALL,
    CREDIFY_INDIVIDUAL,
    CREDIFY_ORGANIZATION,
    PASSPORT,
    DRIVING_LICENCE,
    NATIONAL_IDENTITY_CARD,
    BIOMETRIC_RESIDENCE_PERMIT,
    VOTER_ID,
    TAX_ID,
    FACEBOOK,
    LINKEDIN;

    companion object {
        /**
         * A null input returns null. Otherwise valueOf needs an exact, case-sensitive match:
         * "PASSPORT" works, but "passport" throws IllegalArgumentException.
         */
        fun fromString(str: String?): IdentitySourceType? {
            return if (str == null) null
            else valueOf(str)
        }
    }
}
