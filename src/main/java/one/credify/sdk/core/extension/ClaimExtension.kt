package one.credify.sdk.core.extension

import java.util.HashMap
import one.credify.sdk.core.model.Claim

/**
 * Groups the claims by scope name into a map of claim name to claim value
 * @return it returns Map<String,Map<String,Any?>> as a List<Claim>
 */
fun List<Claim>.toMapRequest(): Map<String, Map<String, Any?>> {
    val mapClaim = HashMap<String, Map<String, Any?>>()

    // An empty list yields an empty map.
    groupBy { it.scopeName }.forEach { (scope, claimList) ->
        val claimMap = HashMap<String, Any?>()
        // A repeated claim name within one scope keeps only the value of the last claim in list
        // order.
        claimList.forEach { claim -> claimMap[claim.claimName] = claim.getClaimValueAsAny() }
        mapClaim[scope] = claimMap
    }

    return mapClaim
}
