/*
 * Contract for a commitment store: a read-write flag for a pending standard commitment, and a push
 * of identity, passive claims and commitments that gives a Single response.
 */
package one.credify.core.data.local

import io.reactivex.Single
import one.credify.core.entity.NewIdentityEntity
import one.credify.core.entity.PushCommitmentsResponse

interface CommitmentRepositoryProtocol {

    // region variables
    var needToPushStandardCommitment: Boolean
    // endregion

    // region methods
    fun pushCommitments(
        identity: NewIdentityEntity?,
        passiveClaims: Map<String, Map<String, Any>>?,
        commitments: Map<String, Any>
    ): Single<PushCommitmentsResponse>
    // endregion

}
