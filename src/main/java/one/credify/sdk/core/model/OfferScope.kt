/*
 * Serializable offer scope with price, charge mode, unit and claims; isCustom is computed once at
 * construction from the name, and cloneWith copies the scope with a new claim list.
 */
package one.credify.sdk.core.model

import java.io.Serializable

data class OfferScope(
    val id: String?,
    val name: String,
    val displayName: String,
    val description: String?,
    val price: Double,
    val isOneTimeCharge: Boolean,
    val unit: String,
    val claims: List<OfferClaim>,
    val createdAt: String?,
    val updatedAt: String?
) : Serializable {
    // Any scope outside the built-in set counts as custom
    val isCustom = name !in listOf(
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
    )

    /**
     * Every field except claims passes through unchanged, so the copy gets the same isCustom
     * result.
     */
    fun cloneWith(claimList: List<OfferClaim>): OfferScope =
        OfferScope(id, name, displayName, description, price, isOneTimeCharge, unit, claimList, createdAt, updatedAt)
}
