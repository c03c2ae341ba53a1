/*
 * Lists the three methods by which a confirmation can happen.
 */
package one.credify.core.model

enum class ConfirmationMethod {
    KYC,
    PHONE,
    EMAIL,
}
