/*
 * Document kinds, with ALL as an extra value beside them.
 */
package one.credify.storage.entity.model

enum class GIIDEntityType {
    ALL,
    PASSPORT,
    DRIVING_LICENCE,
    NATIONAL_ID,
    BIOMETRIC_RESIDENCE_PERMIT,
    TAX_ID,
    VOTER_ID
}
