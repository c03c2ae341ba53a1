/*
 * Status values a KYC check can take, from PROCESSING to several failure states.
 */
package one.credify.sdk.core.model

enum class KYCStatusType {
    PROCESSING,
    SUCCEEDED,
    FAILED,
    WRONG_IDENTITY,
    INVALID_DOCUMENT,
    ALREADY_USED
}
