/*
 * Describes an offer campaign as read from JSON, with each property mapped to a snake_case key;
 * nullable properties tolerate missing or null keys, and verifiedScopes gives a non-null view of
 * the scopes list.
 */
package one.credify.sdk.core.reponseModel

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import one.credify.core.entity.OfferConsumerEntity

/**
 * With generateAdapter = true, Moshi codegen builds the adapter, so a missing or null value for a
 * non-null property such as levels makes parsing fail.
 */
@JsonClass(generateAdapter = true)
data class OfferCampaignEntity(
    @Json(name = "id") val id: String,
    @Json(name = "consumer") val consumer: OfferConsumerEntity,
    @Json(name = "name") val name: String,
    @Json(name = "description") val description: String?,
    @Json(name = "published_at") val publishedAt: String,

    @Json(name = "extra_steps") val extraSteps: Boolean,
    @Json(name = "levels") val levels: List<String>,
    @Json(name = "thumbnail_url") val thumbnailUrl: String,
    @Json(name = "banner_url") val bannerUrl: String?,
    @Json(name = "verified_scopes") val verifiedScopesList: List<String>?,
    @Json(name = "use_referral") val useReferral: Boolean,
    @Json(name = "product") val product: ProductEntity?,
    @Json(name = "required_standard_scopes") val requiredStandardScopes: List<String>?,
    @Json(name = "required_basic_profile") val requiredBasicProfile: List<String>?
) {

    /**
     * Falls back to an empty list when "verified_scopes" is absent or null, so callers can iterate
     * without null checks.
     */
    val verifiedScopes: List<String>
        get() = verifiedScopesList ?: emptyList()
}
