/*
 * Enumerates seven GIID kinds; GIID.toString prints the chosen constant's name.
 */
package one.credify.sdk.core.model

enum class GIIDType {
    PASSPORT,
    DRIVING_LICENCE,
    NATIONAL_ID,
    BIOMETRIC_RESIDENCE_PERMIT,
    TAX_ID,
    VOTER_ID,
    ALL,
}
