/*
 * Campaign data behind an Offer, which reads its consumer, levels, thumbnail and scope lists
 * through it.
 */
package one.credify.sdk.core.model

import java.io.Serializable
import one.credify.sdk.core.util.StringUtils

class OfferCampaign(
    val id: String,
    val consumer: OfferConsumer,
    val name: String,
    val description: String?,
    val publishedAt: String,
    val extraSteps: Boolean,
    val levels: List<String>,
    val thumbnailUrl: String,
    val bannerUrl: String?,
    val verifiedScopes: List<String>,
    val useReferral: Boolean,
    val product: Product?,
    val requiredStandardScopes: List<String>?,
    val requiredBasicProfile: List<PIIType>?
) : Serializable {
    /**
     * Computed on each read; a null description is converted as an empty string.
     */
    val descriptionAsHtml: String get() = StringUtils.toHtml(description.orEmpty())
}
