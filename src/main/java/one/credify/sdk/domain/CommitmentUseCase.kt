/*
 * Implements the commitment contract by forwarding each overload's arguments unchanged to the
 * injected CoreCommitmentApi and returning its Single of claims as is. It keeps no state, so calls
 * need no set order.
 */
package one.credify.sdk.domain

import io.reactivex.Single
import one.credify.sdk.core.api.CoreCommitmentApi
import one.credify.sdk.core.model.Claim
import one.credify.sdk.core.model.Identity
import one.credify.sdk.core.model.PushCommitmentOption

internal class CommitmentUseCase(private val mCoreCommitmentApi: CoreCommitmentApi) :
    CommitmentUseCaseProtocol {
    /**
     * The defaults for identity and passiveClaims come from the interface declaration, because
     * Kotlin overrides inherit them.
     */
    override fun pushCommitments(
        identity: Identity?,
        passiveClaims: Map<String, Map<String, Any>>?,
        commitments: Map<String, Any>
    ): Single<List<Claim>> {
        return mCoreCommitmentApi.pushCommitments(identity, passiveClaims, commitments)
    }

    override fun pushCommitments(
        identityId: String?,
        password: String,
        options: PushCommitmentOption
    ): Single<List<Claim>> {
        return mCoreCommitmentApi.pushCommitments(identityId, password, options)
    }
}
