/*
 * Describes a scope with its price and claims, classified by name against fixed lists.
 */
package one.credify.core.model

import java.io.Serializable

data class ScopeModel(
    val id: String?,
    val name: String,
    val displayName: String,
    val description: String?,
    val price: Double? = 0.0,
    val isOneTimeCharge: Boolean,
    val unit: String,
    val claims: List<ClaimModel>,
    val createdAt: String?,
    val updatedAt: String?
) : Serializable {
    var providerLogoUrl: String? = ""
    var key: String = ""
    /**
     * Set once at construction; any name not in this exact, case-sensitive list counts as custom.
     */
    val isCustom = !listOf(
        "openid",
        "offline",
        "offline_access",
        "profile",
        "phone",
        "email",
        "address",
        "blockchain_id",
        "finscore",
        "ekyc"
    ).contains(name)

    /**
     * All three names are in the isCustom list, so a passive scope is never custom.
     */
    fun isPassive() = listOf("finscore", "blockchain_id", "ekyc").contains(name)

    /**
     * providerLogoUrl and key are not copied; the new scope starts from their initializers.
     */
    fun cloneWith(claimList: List<ClaimModel>): ScopeModel {
        return ScopeModel(
            id,
            name,
            displayName,
            description,
            price,
            isOneTimeCharge,
            unit,
            claimList,
            createdAt,
            updatedAt
        )
    }
}
