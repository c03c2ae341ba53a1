/*
 * Declares claim retrieval and storage. Encrypted claims come either as maps of strings or as
 * Claim lists decrypted with a supplied Encryption key, and claims can also be saved and read
 * locally.
 */
package one.credify.sdk.core.api

import io.reactivex.Observable
import io.reactivex.Single

import one.credify.crypto.Encryption
import one.credify.sdk.core.model.Claim
import one.credify.sdk.core.model.CustomClaim
import one.credify.sdk.core.model.Provider
import one.credify.sdk.core.request.GetEncryptedClaimListParam

interface CoreClaimApi {
    fun getEncryptClaimList(params: GetEncryptedClaimListParam): Observable<List<Claim>>
    fun getEncryptClaim(): Single<Map<String, String>>
    /**
     * Takes the Encryption key used to decrypt the fetched claims.
     */
    fun getEncryptedClaimAndDecrypt(encryption : Encryption): Single<List<Claim>>
    /**
     * The provider half of the Pair may be null while the custom claim list is still returned.
     */
    fun getAttachedCustomClaim(providerId: String): Single<Pair<Provider?, List<CustomClaim>>>
    /**
     * Saving reports the resulting list through a callback rather than through an Rx type.
     */
    fun saveClaimList(claimList: List<Claim>, onResult: (List<Claim>) -> Unit)
    fun getClaimList(): Single<List<Claim>>
    /**
     * The individual variants mirror the plain ones: a string map, or a decrypted list when given
     * a key.
     */
    fun getIndividualEncryptedClaim(): Single<Map<String, String>>
    fun getIndividualEncryptedClaimAndDecrypt(encryption: Encryption): Single<List<Claim>>
}
