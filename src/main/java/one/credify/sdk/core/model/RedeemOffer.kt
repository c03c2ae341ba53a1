/*
 * Serializable redemption outcome: an approval plus an optional redirect URL.
 */
package one.credify.sdk.core.model

import java.io.Serializable

data class RedeemOffer(
    val redirectUrl: String?,
    val approval: Approval
) : Serializable
