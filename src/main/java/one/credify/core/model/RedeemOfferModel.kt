/*
 * Pairs an approval with an optional redirect URL after redeeming an offer.
 */
package one.credify.core.model

import java.io.Serializable

data class RedeemOfferModel(
    val redirectUrl: String?,
    val approval: ApprovalModel
) : Serializable
