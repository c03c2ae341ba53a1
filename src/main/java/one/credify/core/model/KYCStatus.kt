/*
 * Enumerates the states of a KYC check: in progress, succeeded, or a kind of failure.
 */
package one.credify.core.model

enum class KYCStatus {
    PROCESSING, SUCCEEDED, FAILED, WRONG_IDENTITY, INVALID_DOCUMENT, ALREADY_USED
}
