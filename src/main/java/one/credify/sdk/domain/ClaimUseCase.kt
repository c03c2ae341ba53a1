/*
 * Fetches and decrypts the user's claims, and checks whether the currently selected offer's
 * profile requirements are met. The fetch chains login, token caching, key retrieval and claim
 * decryption in sequence. The checks read the selected offer from SharedObject on every call. A
 * required PII type counts as met either through custom claims attached by the offer's market or
 * through the user's own claims.
 */
package one.credify.sdk.domain

import androidx.annotation.VisibleForTesting
import io.reactivex.Single
import one.credify.crypto.Encryption
import one.credify.sdk.SharedObject
import one.credify.sdk.core.api.CoreAccountApi
import one.credify.sdk.core.api.CoreClaimApi
import one.credify.sdk.core.api.CoreKeyManagementApi
import one.credify.sdk.core.model.Claim
import one.credify.sdk.core.model.CustomClaim
import one.credify.sdk.core.model.PIIType
import one.credify.sdk.core.model.Provider
import one.credify.sdk.core.model.ScopeName
import one.credify.sdk.core.request.GetEncryptedClaimListParam

class ClaimUseCase(
    private val mAccountApi: CoreAccountApi,
    private val mCoreKeyManagementApi: CoreKeyManagementApi,
    private val mCoreClaimApi: CoreClaimApi
) : ClaimUseCaseProtocol {

    override fun getEncryptClaimList(params: GetEncryptedClaimListParam): Single<List<Claim>> {
        // A failure at any step ends the Single with that error, and the later steps do not run.
        return mAccountApi.loginWithInternalId(params.entityId, params.password)
            .doOnSuccess { accessToken ->
                mAccountApi.cacheAccessToken(accessToken)
            }.flatMap {
                // The same password is used both to log in and to decrypt the key, so it must stay
                // available for the whole chain.
                mCoreKeyManagementApi.getEncryptedKeyAndDecrypt(params.password)
            }.flatMap { (_, encryption) ->
                mCoreClaimApi.getIndividualEncryptedClaimAndDecrypt(encryption)
        }
    }

    override fun getEncryptedClaimAndDecrypt(encryption: Encryption): Single<List<Claim>> {
        return mCoreClaimApi.getEncryptedClaimAndDecrypt(encryption)
    }

    override fun getEncryptedClaim(): Single<Map<String, String>> {
        return mCoreClaimApi.getIndividualEncryptedClaim()
    }

    override fun getAttachedCustomClaim(providerId: String): Single<Pair<Provider?, List<CustomClaim>>> {
        return mCoreClaimApi.getAttachedCustomClaim(providerId)
    }

    /**
     * Returns false when there is no selected offer, when it has no custom claims, or when its
     * provider shares no basic profile. Otherwise it needs a custom claim whose scope matches the
     * PII type and a provider that lists that PII type as shareable.
     */
    override fun hasAttachedCustomClaim(piiType: PIIType): Boolean {
        val selectedOffer = SharedObject.instance.selectedOffer
        val claimList = selectedOffer?.claimList?.mapNotNull {
            it as? CustomClaim
        }.orEmpty()
        val basicProfileList = selectedOffer?.provider?.shareableBasicProfile.orEmpty()
        val scopeName = ScopeName.fromPIIType(piiType)
        if (claimList.isNullOrEmpty() || basicProfileList.isNullOrEmpty()) {
            return false
        }
        return (claimList.firstOrNull { it.scopeName == scopeName } != null && basicProfileList.contains(piiType))
    }

    override fun hasRequireBasicProfile(scopeName: String): Boolean {
        // With no selected offer, nothing can be satisfied, so the method returns false.
        val detail = SharedObject.instance.selectedOffer ?: return false
        val offer = detail.offer
        // Custom claims are left out here, so the user-claim check only sees ordinary claims.
        // Market-attached custom claims are checked separately through hasSatisfyMarketClaim.
        val claimList = detail.claimList.filter { it !is CustomClaim }
        var requireBasicProfile = offer.requireBasicProfile.filter {
            it != PIIType.PHONE
        }
        // Must-have scopes add implied requirements, and distinct() prevents duplicates. Example:
        // required [DOB, PHONE] with must-have ["profile"] becomes [DOB, NAME], and scope
        // "profile" then checks [DOB, NAME].
        val mustHaveScope = offer.mustHaveScopeList
        if (mustHaveScope.contains("profile")) {
            requireBasicProfile = (requireBasicProfile + PIIType.NAME).distinct()
        }
        if (mustHaveScope.contains("email")) {
            requireBasicProfile = (requireBasicProfile + PIIType.EMAIL).distinct()
        }

        when (scopeName) {
            "profile" -> {
                val profilePIITypeList = listOf(PIIType.NAME, PIIType.DOB, PIIType.GENDER)
                return hasSatisfyClaim(requireBasicProfile.filter {
                    it in profilePIITypeList
                }, claimList)
            }
            "email" -> {
                return hasSatisfyClaim(requireBasicProfile.filter {
                    it == PIIType.EMAIL
                }, claimList)
            }
            "address" -> {
                return hasSatisfyClaim(requireBasicProfile.filter {
                    it == PIIType.ADDRESS
                }, claimList)
            }
            "phone" -> {
                return hasSatisfyClaim(requireBasicProfile.filter {
                    it == PIIType.PHONE
                }, claimList)
            }
        }
        // Any scope name other than the four handled above is reported as not satisfied.
        return false
    }

    private fun hasSatisfyClaim(requireBasicProfile: List<PIIType>, claimList: List<Claim>): Boolean {

        // An empty requirement list for the scope counts as satisfied.
        if (requireBasicProfile.isEmpty()) {
            return true
        // If market has attached enough claims for the user
        } else if (hasSatisfyMarketClaim(requireBasicProfile)) {
            return true
        // If user owned satisfied claims
        } else {
            return hasSatisfyUserClaim(requireBasicProfile, claimList)
        }
    }

    /**
     * Each call to hasAttachedCustomClaim re-reads the selected offer. An empty list returns true.
     */
    override fun hasSatisfyMarketClaim(requireBasicProfile: List<PIIType>): Boolean {
        for (pii in requireBasicProfile) {
            if (!hasAttachedCustomClaim(pii)) {
                return false
            }
        }
        return true
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun hasSatisfyUserClaim(requireBasicProfile: List<PIIType>, claimList: List<Claim>): Boolean {
        var hasRequireClaim = true
        for (pii in requireBasicProfile) {
            when (pii) {
                PIIType.NAME -> {
                    // Check any name is OK
                    val names = listOf(
                        "given_name",
                        "family_name",
                        "middle_name"
                    )
                    val name = claimList.firstOrNull {
                        it.scopeName == "profile" && names.contains(it.claimName)
                                && (it.claimValue.isNotEmpty())
                    }
                    if (name == null) {
                        hasRequireClaim = false
                    }
                }
                PIIType.DOB -> {
                    val dob = claimList.firstOrNull {
                        it.scopeName == "profile" && it.claimName == "birthdate"
                                && (it.claimValue.isNotEmpty())
                    }
                    if (dob == null) {
                        hasRequireClaim = false
                    }
                }
                PIIType.GENDER -> {
                    val gender = claimList.firstOrNull {
                        it.scopeName == "profile" && it.claimName == "gender"
                                && (it.claimValue.isNotEmpty())
                    }
                    if (gender == null) {
                        hasRequireClaim = false
                    }
                }
                PIIType.EMAIL -> {
                    val email = claimList.firstOrNull {
                        it.scopeName == "email" && it.claimName == "email"
                                && (it.claimValue.isNotEmpty())
                    }
                    if (email == null) {
                        hasRequireClaim = false
                    }
                }
                PIIType.ADDRESS -> {
                    val address = claimList.firstOrNull {
                        it.scopeName == "address" && it.claimName == "address"
                                && (it.claimValue.isNotEmpty())
                    }
                    if (address == null) {
                        hasRequireClaim = false
                    }
                }
                PIIType.PHONE -> {
                    val phoneList = listOf("phone", "phone_number")
                    val phone = claimList.firstOrNull {
                        it.scopeName == "phone" && phoneList.contains(it.claimName)
                                && (it.claimValue.isNotEmpty())
                    }
                    if (phone == null) {
                        hasRequireClaim = false
                    }
                }
            }
        }
        return hasRequireClaim
    }
}
