/*
 * Three outcomes of a redemption: completed, pending or canceled.
 */
package one.credify.sdk.core.model

enum class RedemptionResult {
    COMPLETED,
    PENDING,
    CANCELED
}
