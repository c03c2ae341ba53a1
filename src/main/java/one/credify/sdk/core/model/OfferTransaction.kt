/*
 * Serializable record linking an entity to an offer, its approval and an optional dispute.
 */
package one.credify.sdk.core.model

import java.io.Serializable

data class OfferTransaction(
    val entityId: String,
    val offer: OfferTransactionDetail,
    val approval: OfferApproval,
    val dispute: Dispute?
) : Serializable
