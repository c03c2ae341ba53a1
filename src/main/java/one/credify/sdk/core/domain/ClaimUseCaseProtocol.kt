/*
 * Contract for fetching decrypted claims, the raw encrypted claim map, and the claims attached for
 * one provider.
 */
package one.credify.sdk.core.domain

import io.reactivex.Observable
import io.reactivex.Single
import one.credify.sdk.core.model.Claim
import one.credify.sdk.core.request.GetEncryptedClaimListParam

interface ClaimUseCaseProtocol {
    fun getEncryptClaimList(params: GetEncryptedClaimListParam): Observable<List<Claim>>

    fun getEncryptClaim(): Single<Map<String, String>>

    fun getAttachedCustomClaim(providerId: String): Single<List<Claim>>
}
