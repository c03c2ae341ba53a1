/*
 * Provider record whose scopes AttachedClaimsModel indexes and stamps with this logoUrl.
 */
package one.credify.core.model

data class ClaimProviderModel(
        val id: String,
        val name: String,
        val description: String?,
        val appUrl: String?,
        val logoUrl: String?,
        val clientId: String?,
        val scopes: List<ScopeModel>?
)
