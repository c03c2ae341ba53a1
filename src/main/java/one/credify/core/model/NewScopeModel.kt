/*
 * Groups a scope's claims under its name, which is also its display name.
 */
package one.credify.core.model

data class NewScopeModel(
    val scopeName: String,
    val claimList: List<NewClaimModel>,
) {
    fun getDisplayName(): String {
        return scopeName
    }
}
