package one.credify.sdk.core.model

import java.io.Serializable

/**
 * Serializable so the redeem success page can receive it in its arguments.
 */
data class Approval(
    val id: String,
    val clientId: String,
    val entityId: String,
    val appliedAt: String,
    val offerLevel: Int,
    val offerId: String
) : Serializable
