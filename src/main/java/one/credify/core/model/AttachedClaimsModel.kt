/*
 * Builds lookup maps of scopes and claims from the provider list once, at construction.
 */
package one.credify.core.model

data class AttachedClaimsModel(
        val providers: List<ClaimProviderModel>?,
        val keys: Map<String, String>?,
        val values: Map<String, Map<String, Any>>?
) {
    val claimMap: Map<String, ClaimModel>
    val scopeMap: Map<String, ScopeModel>

    init {
        val claimMapTmp = mutableMapOf<String, ClaimModel>()
        val scopeMapTmp = mutableMapOf<String, ScopeModel>()

        // Null providers or scopes simply add nothing, so the maps may be empty; a repeated scope
        // name keeps the last scope, and claims are keyed as scope name, colon, claim name.
        providers?.forEach { provider ->
            provider.scopes?.forEach { scope ->
                scopeMapTmp[scope.name] = scope
                // This changes the shared ScopeModel itself, so a scope listed under several
                // providers keeps the last provider's logo.
                scope.providerLogoUrl = provider.logoUrl
                scope.claims.forEach { claim ->
                    claimMapTmp[scope.name + ':' + claim.name] = claim
                }
            }
        }

        claimMap = claimMapTmp
        scopeMap = scopeMapTmp
    }
}
