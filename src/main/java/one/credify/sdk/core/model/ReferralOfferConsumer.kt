/*
 * Describes the consumer behind a referral offer campaign; it must be Serializable so a serialized
 * campaign can carry it.
 */
package one.credify.sdk.core.model

import java.io.Serializable

class ReferralOfferConsumer(
    val id: String,
    val name: String,
    val description: String?,
    val logoUrl: String,
    val appUrl: String,
) : Serializable
