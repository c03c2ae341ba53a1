/*
 * Enumerates data sources, from social accounts to identity documents, plus an ALL entry.
 */
package one.credify.sdk.core.model

enum class Source {
  ALL,
  CREDIFY_INDIVIDUAL,
  FACEBOOK,
  LINKEDIN,
  PASSPORT,
  DRIVING_LICENCE,
  NATIONAL_IDENTITY_CARD,
  TAX_IDENTITY,
  VOTER_IDIDENTITY,
  BIOMETRIC_RESIDENCE_PERMIT
}
