/*
 * Represents an offer condition as a tree: a kind, an optional claim, and optional nested
 * subconditions.
 */
package one.credify.core.entity

import com.squareup.moshi.Json

data class OfferConditionEntity(
        @Json(name = "kind") val kind: String,
        @Json(name = "claim") val claim: ClaimEntity?,
        @Json(name = "subconditions") val subConditions: List<OfferConditionEntity>?
)
