package one.credify.sdk.core.model

import java.io.Serializable

/**
 * A node is either a claim check or a group of subconditions. Built with type, read as kind.
 */
class OfferCondition(
    type: ConditionType,
    val claim: OfferClaim?,
    var subConditions: List<OfferCondition>?
) : Serializable {
    /**
     * Fixed at construction, while subConditions can be reassigned.
     */
    val kind: ConditionType = type
}
