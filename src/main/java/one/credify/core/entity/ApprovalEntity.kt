/*
 * Holds one approval record read from JSON. All six keys are required and non-null: offer_level is
 * an integer and the rest are strings.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApprovalEntity(
    @Json(name = "id")
    val id: String,

    @Json(name = "client_id")
    val clientId: String,

    @Json(name = "entity_id")
    val entityId: String,

    @Json(name = "applied_at")
    val appliedAt: String,

    @Json(name = "offer_level")
    val offerLevel: Int,

    @Json(name = "offer_id")
    val offerId: String,
)
