/*
 * Describes a condition node with a kind, an optional claim and optional nested conditions that
 * form a tree.
 */
package one.credify.sdk.core.reponseModel

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OfferConditionEntity(
    @Json(name="kind") val kind: String,
    @Json(name="claim") val claim: ClaimEntity?,
    @Json(name="subconditions") var subConditions: List<OfferConditionEntity>?
)
