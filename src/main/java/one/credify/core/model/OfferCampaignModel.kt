/*
 * Read-only serializable campaign record that links an offer consumer with its name, level labels,
 * thumbnail, and referral and extra-step flags.
 */
package one.credify.core.model

import java.io.Serializable

class OfferCampaignModel(
    val id: String,
    val consumer: OfferConsumerModel,
    val name: String,
    val description: String?,
    val publishedAt: String,
    val extraSteps: Boolean,
    val levels: List<String>,
    val thumbnailUrl: String,
    val useReferral: Boolean,
) : Serializable
