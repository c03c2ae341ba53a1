/*
 * Defines the claim operations. The Single-returning methods fetch or decrypt claim data through
 * RxJava. The Boolean methods answer synchronously whether profile requirements are met.
 */
package one.credify.sdk.domain

import io.reactivex.Single
import one.credify.crypto.Encryption
import one.credify.sdk.core.model.Claim
import one.credify.sdk.core.model.CustomClaim
import one.credify.sdk.core.model.PIIType
import one.credify.sdk.core.model.Provider
import one.credify.sdk.core.request.GetEncryptedClaimListParam

interface ClaimUseCaseProtocol {
    /**
     * Chains login, key retrieval and claim decryption for the given entity.
     */
    fun getEncryptClaimList(params: GetEncryptedClaimListParam): Single<List<Claim>>
    fun getEncryptedClaim(): Single<Map<String, String>>
    fun getEncryptedClaimAndDecrypt(encryption: Encryption): Single<List<Claim>>
    fun getAttachedCustomClaim(providerId: String): Single<Pair<Provider?, List<CustomClaim>>>
    /**
     * Reports whether the market has attached a custom claim for the given PII type.
     */
    fun hasAttachedCustomClaim(piiType: PIIType): Boolean
    fun hasRequireBasicProfile(scopeName: String): Boolean
    fun hasSatisfyMarketClaim(requireBasicProfile: List<PIIType>): Boolean
}
