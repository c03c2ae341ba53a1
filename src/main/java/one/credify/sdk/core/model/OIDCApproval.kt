/*
 * One approval with its consumer; offer and dispute may be null, and approvedAt is kept as text.
 */
package one.credify.sdk.core.model

class OIDCApproval(
    val id: String,
    val entityId: String,
    val approvalToken: String,
    val offerLevel: Int,
    val onboardingStatus: OnboardingStatus,
    val offer: OfferTransactionDetail?,
    val consumer: OIDCApprovalConsumer,
    val dispute: Dispute?,
    val approvedAt: String
)
