/*
 * An offer approval's token, level and onboarding status, kept Serializable, with approvedAt
 * stored as text.
 */
package one.credify.sdk.core.model

import java.io.Serializable

data class OfferApproval(
    val id: String,
    val approvalToken: String,
    val offerLevel: Int,
    val onboardingStatus: OnboardingStatus,
    val approvedAt: String
) : Serializable
