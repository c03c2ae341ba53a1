/*
 * Holds one OIDC approval read from JSON with Moshi. It links an approval token and offer level to
 * the consumer, with offer and dispute details that may be absent.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only offer and dispute may be null, and approvedAt is kept as a raw string.
 */
@JsonClass(generateAdapter = true)
data class OIDCApprovalEntity(
    @Json(name = "id") val id: String,
    @Json(name = "entity_id") val entityId: String,
    @Json(name = "approval_token") val approvalToken: String,
    @Json(name = "offer_level") val offerLevel: Int,
    @Json(name = "onboarding_status") val onboardingStatus: String,
    @Json(name = "offer") val offer: OfferTransactionDetailEntity?,
    @Json(name = "consumer") val consumer: OIDCApprovalConsumerEntity,
    @Json(name = "dispute") val dispute: DisputeEntity?,
    @Json(name = "approved_at") val approvedAt: String,
)
