/*
 * Holds one referral offer campaign together with its consumer, levels and verified scopes, and
 * can be passed through Java serialization.
 */
package one.credify.sdk.core.model

import java.io.Serializable

class ReferralOfferCampaign(
    val id: String,
    val consumer: ReferralOfferConsumer,
    val name: String,
    val description: String?,
    val publishedAt: String,
    val extraSteps: Boolean,
    val levels: List<String>,
    val thumbnailUrl: String,
    val verifiedScopes: List<String>,
    val useReferral: Boolean,
) : Serializable
