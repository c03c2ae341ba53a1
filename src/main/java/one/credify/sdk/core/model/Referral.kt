/*
 * Serializable referral record linking an offer and provider with status, creation time, optional
 * commission and dispute.
 */
package one.credify.sdk.core.model

import java.io.Serializable

data class Referral(
    val id: String,
    val status: ReferralStatus,
    val conversionCommission: ConversionCommission?,
    val createdAt: String,
    val offer: ReferralOffer,
    val provider: ReferralProvider,
    val dispute: Dispute?
) : Serializable
