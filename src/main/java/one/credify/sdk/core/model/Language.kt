/*
 * Maps each language to its two-letter ISO 639-1 code, held in rawValue.
 */
package one.credify.sdk.core.model

enum class Language(val rawValue: String) {
    VIETNAMESE("vi"),
    JAPANESE("ja"),
    ENGLISH("en"),
}
