/*
 * Serializable campaign with name, levels and thumbnail; only description may be null.
 */
package one.credify.core.model

import java.io.Serializable

class HistoryOfferCampaignModel(
    val name: String,
    val description: String?,
    val levels: List<String>,
    val thumbnailUrl: String
) : Serializable
