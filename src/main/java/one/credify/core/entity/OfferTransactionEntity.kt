/*
 * Links an entity id to its offer detail, its approval and an optional dispute. Moshi generates
 * its adapter, and only dispute accepts null.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OfferTransactionEntity(
    @Json(name = "entity_id") val entityId: String,
    @Json(name = "offer") val offer: OfferTransactionDetailEntity,
    @Json(name = "approval") val approval: OfferApprovalEntity,
    @Json(name = "dispute") val dispute: DisputeEntity?,
)
