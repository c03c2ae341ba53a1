/*
 * Serializable history offer pairing a campaign entity with a code.
 */
package one.credify.core.model

import java.io.Serializable
import one.credify.core.entity.HistoryOfferCampaignEntity

data class HistoryOfferModel(
    val campaign: HistoryOfferCampaignEntity,
    val code: String
) : Serializable {
    /**
     * Reads the campaign name on every access.
     */
    val offerName: String
        get() {
            return campaign.name
        }
}
