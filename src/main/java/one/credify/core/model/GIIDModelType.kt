/*
 * ID document types, with ALL listed beside the specific kinds.
 */
package one.credify.core.model

enum class GIIDModelType {
    ALL,
    PASSPORT,
    DRIVING_LICENCE,
    NATIONAL_ID,
    BIOMETRIC_RESIDENCE_PERMIT,
    TAX_ID,
    VOTER_ID
}
