/*
 * Serializable condition tree node with a kind, an optional claim and optional nested
 * sub-conditions.
 */
package one.credify.core.model

import java.io.Serializable

class OfferConditionModel(
    val kind: OfferConditionType,
    val claim: ClaimModel?,
    var subConditions: List<OfferConditionModel>?,
) : Serializable
