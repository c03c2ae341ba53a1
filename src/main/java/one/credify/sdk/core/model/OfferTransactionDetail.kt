/*
 * Serializable details of an offer transaction: its id, code and campaign.
 */
package one.credify.sdk.core.model

import java.io.Serializable

data class OfferTransactionDetail(
    val id: String,
    val code: String,
    val campaign: OfferCampaign
) : Serializable
