/*
 * Declares one internal operation that fetches claims for the given parameters as an RxJava
 * Observable of lists.
 */
package one.credify.sdk.core.protocol

import io.reactivex.Observable
import one.credify.sdk.core.model.Claim
import one.credify.sdk.core.request.GetEncryptedClaimListParam

internal interface ClaimProtocol {
    fun getEncryptClaimList(params: GetEncryptedClaimListParam): Observable<List<Claim>>
}
