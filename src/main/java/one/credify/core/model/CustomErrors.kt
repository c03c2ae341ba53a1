/*
 * Names two error cases: an account not found and failed phone verification.
 */
package one.credify.core.model

enum class CustomErrors {
    ACCOUNT_NOT_FOUND,
    PHONE_VERIFICATION_FAILURE
}
