/*
 * Immutable offer approval record whose five required properties map to snake_case JSON keys
 * through a generated Moshi adapter.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OfferApprovalEntity(
    @Json(name = "id")
    val id: String,
    @Json(name = "approval_token")
    val approvalToken: String,
    @Json(name = "offer_level")
    val offerLevel: Int,
    @Json(name = "onboarding_status")
    val onboardingStatus: String,
    @Json(name = "approved_at")
    val approvedAt: String,
)
