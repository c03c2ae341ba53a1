/*
 * Holds a referral offer campaign parsed from JSON with snake_case keys, using a Moshi adapter
 * generated from these annotations.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReferralOfferCampaignEntity(
    @Json(name = "id") val id: String,
    @Json(name = "consumer") val consumer: ReferralOfferConsumerEntity,
    @Json(name = "name") val name: String,
    @Json(name = "description") val description: String?,
    @Json(name = "published_at") val publishedAt: String,
    @Json(name = "extra_steps") val extraSteps: Boolean,
    @Json(name = "levels") val levels: List<String>,
    @Json(name = "thumbnail_url") val thumbnailUrl: String,
    @Json(name = "verified_scopes") val verifiedScopesList: List<String>?,
    @Json(name = "use_referral") val useReferral: Boolean,
) {
    /**
     * Turns a missing or null verified_scopes into an empty list, so JSON without that key gives
     * emptyList() and callers need no null check.
     */
    val verifiedScopes get() = verifiedScopesList.orEmpty()
}
