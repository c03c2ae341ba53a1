/*
 * Enumerates where an identity comes from: ALL, or an account or document kind.
 */
package one.credify.core.model

enum class IdentitySource {
    ALL,
    CREDIFY_INDIVIDUAL, FACEBOOK, LINKEDIN,
    PASSPORT, DRIVING_LICENCE, NATIONAL_IDENTITY_CARD, TAX_IDENTITY, VOTER_IDIDENTITY, BIOMETRIC_RESIDENCE_PERMIT
}
