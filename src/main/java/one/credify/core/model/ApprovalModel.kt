/*
 * Immutable approval record linking client, entity and offer, Serializable so it can travel as
 * bytes.
 */
package one.credify.core.model

import java.io.Serializable

data class ApprovalModel(
    val id: String,
    val clientId: String,
    val entityId: String,
    val appliedAt: String,
    val offerLevel: Int,
    val offerId: String
) : Serializable
