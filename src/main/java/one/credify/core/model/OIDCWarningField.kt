/*
 * Fixed set of four OIDC warning field values: email, phone, account and KYC.
 */
package one.credify.core.model

enum class OIDCWarningField {
    EMAIL,
    PHONE,
    ACCOUNT,
    KYC;
}
