package one.credify.sdk.core.model

import java.io.Serializable

/**
 * The offer being redeemed and the state gathered for it while the offer pages are open.
 */
class OfferDetail(
    val offer: Offer,
    claimList: List<Claim>,
    val userProfile: UserProfile,
    var provider: Provider?,
    var password: String?,
    var insurancePackage: InsurancePackage?,
    var redemptionResult: RedemptionResult
) : Serializable {
    /**
     * Replaced only through updateClaimList, which is synchronized.
     */
    var claimList: List<Claim> = claimList
        private set

    /**
     * New claims replace held ones with the same scope and claim name; the rest are kept.
     */
    @Synchronized
    fun updateClaimList(newClaimList: List<Claim>) {
        val keys = newClaimList.map { it.scopeName to it.claimName }.toSet()
        // Held (profile,name) and (email,email) plus new (profile,name) keeps email and puts the
        // new name last.
        claimList = claimList.filterNot { (it.scopeName to it.claimName) in keys } + newClaimList
    }
}
