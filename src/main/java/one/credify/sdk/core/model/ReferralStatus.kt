/*
 * Lists the states a referral can report: unknown, pending, completed or failed.
 */
package one.credify.sdk.core.model

enum class ReferralStatus{
    UNKNOWN,
    PENDING,
    COMPLETED,
    FAILED,
}
