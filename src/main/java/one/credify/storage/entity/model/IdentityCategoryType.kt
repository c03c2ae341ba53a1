/*
 * Identity categories with a nullable name lookup.
 */
package one.credify.storage.entity.model

enum class IdentityCategoryType {
    KYC,
    DID,
    OAUTH,
    UNKNOWN_CATEGORY;

    companion object {
        /**
         * Null gives null; any other string must match a name exactly, or valueOf throws.
         */
        fun fromString(str: String?): IdentityCategoryType? {
            return str?.let { valueOf(it) }
        }
    }
}
