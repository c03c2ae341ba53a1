/*
 * Contract for pushing commitments, with optional identity and passive claims, that resolves to
 * the resulting claims.
 */
package one.credify.sdk.core.domain

import io.reactivex.Single
import one.credify.sdk.core.model.Claim
import one.credify.sdk.core.model.Identity

interface CommitmentUseCaseProtocol {
    fun pushCommitments(
        identity: Identity? = null,
        passiveClaims: Map<String, Map<String, Any>>? = null,
        commitments: Map<String, Any>
    ): Single<List<Claim>>
}
