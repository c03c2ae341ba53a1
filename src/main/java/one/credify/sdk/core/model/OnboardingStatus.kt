/*
 * Lists the four onboarding states: pending, completed, failed and canceled.
 */
package one.credify.sdk.core.model

enum class OnboardingStatus {
    PENDING, COMPLETED, FAILED, CANCELED
}
