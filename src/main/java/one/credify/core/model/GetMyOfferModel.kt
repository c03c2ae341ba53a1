/*
 * Serializable holder of optional scope names plus standard and passive claim maps.
 */
package one.credify.core.model

import java.io.Serializable

class GetMyOfferModel(
    val customScopeNames: List<String>?,
    val standardClaimValues: Map<String, Map<String, Any>>?,
    val passiveClaimValues: Map<String, Map<String, Any>>?
) : Serializable
