package one.credify.sdk.core.model

import java.io.Serializable

/**
 * Scope is set after construction, because a scope maps its own claims back through this class.
 */
class OfferClaim(
    val id: String?,
    val scopeId: String?,
    val mainClaimId: String?,
    val name: String,
    val displayName: String?,
    val description: String?,
    val valueType: ValueType,
    val isActive: Boolean,
    val minValue: String?,
    val maxValue: String?,
    val nested: List<Any>?,
    val value: Any? = null,
    var scope: OfferScope?,
    val conditions: List<OfferCondition>? = null,
    val input: Any?
) : Serializable
