/*
 * Holds one referral parsed from JSON, linking its offer and provider; conversion commission and
 * dispute may be null.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi's generated adapter rejects JSON lacking id, status, created_at, offer or provider.
 */
@JsonClass(generateAdapter = true)
data class ReferralEntity(
    @Json(name = "id")
    val id: String,

    @Json(name = "status")
    val status: String,

    @Json(name = "conversion_commission")
    val conversionCommission: ConversionCommissionEntity?,

    @Json(name = "created_at")
    val createdAt: String,

    @Json(name = "offer")
    val offer: ReferralOfferEntity,

    @Json(name = "provider")
    val provider: ReferralProviderEntity,

    @Json(name = "dispute")
    val dispute: DisputeEntity?
)
