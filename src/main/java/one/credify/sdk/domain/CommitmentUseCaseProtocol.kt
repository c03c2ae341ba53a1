/*
 * Declares two ways to push commitments: by optional identity plus claim maps, or by identity id,
 * password and options. Both emit the resulting claims as one Single.
 */
package one.credify.sdk.domain

import io.reactivex.Single
import one.credify.sdk.core.model.Claim
import one.credify.sdk.core.model.Identity
import one.credify.sdk.core.model.PushCommitmentOption

interface CommitmentUseCaseProtocol {
    fun pushCommitments(
        identity: Identity? = null,
        passiveClaims: Map<String, Map<String, Any>>? = null,
        commitments: Map<String, Any>
    ): Single<List<Claim>>

    fun pushCommitments(
        identityId: String?,
        password: String,
        options: PushCommitmentOption
    ): Single<List<Claim>>
}
