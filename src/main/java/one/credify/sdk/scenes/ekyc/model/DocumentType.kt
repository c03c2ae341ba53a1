/*
 * Names three identity document kinds and parses text into one, giving null instead of throwing.
 */
package one.credify.sdk.scenes.ekyc.model

enum class DocumentType {
    PASSPORT,
    DRIVING_LICENCE,
    NATIONAL_IDENTITY_CARD;

    companion object {
        fun parseFrom(str: String?): DocumentType? {
            return try {
                // valueOf matches exact constant names, so "passport" throws and the catch returns
                // null.
                if (str == null) null else DocumentType.valueOf(str)
            } catch (ex: Exception) {
                null
            }
        }
    }
}
