/*
 * Turns scopes into a map from scope name to claim name and value, matching the parameter type of
 * MoshiAdapters.toRequestBody.
 */
package one.credify.core.utilities

import one.credify.core.model.ScopeModel

object ScopeHelper {

    fun scopeListToMap(scopeList: List<ScopeModel>): Map<String, Map<String, Any>> {
        val claimMap = mutableMapOf<String, Map<String, Any>>()
        scopeList.forEach { scope ->
            if (scope.claims.isNotEmpty()) {
                claimMap[scope.name] = HashMap<String, Any>().apply {
                    scope.claims
                        .filter { it.value != null }
                        .forEach { claim -> put(claim.name, claim.value!!) }
                }
            }
        }
        return claimMap
    }
}
