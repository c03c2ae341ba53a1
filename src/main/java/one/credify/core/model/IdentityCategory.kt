/*
 * Identity categories KYC, DID and OAUTH, plus UNKNOWN_CATEGORY.
 */
package one.credify.core.model

enum class IdentityCategory {
    KYC,
    DID,
    OAUTH,
    UNKNOWN_CATEGORY
}
