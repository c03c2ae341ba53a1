/*
 * Sends a commitments push to the Credify API and exposes a flag saying whether a standard
 * commitment still has to be pushed. The flag is kept in SharedPrefs, not in this object, so every
 * instance and every call reads and writes the same value.
 */
package one.credify.core.data.local

import io.reactivex.Single
import one.credify.core.data.SharedPrefs
import one.credify.core.entity.NewIdentityEntity
import one.credify.core.entity.PushCommitmentsRequest
import one.credify.core.entity.PushCommitmentsResponse
import one.credify.core.network.restapi.CredifyApiServices
import one.credify.core.network.restapi.NetworkClient

class CommitmentRepository : CommitmentRepositoryProtocol {

    // region DI
    private val mCredifyApiServices: CredifyApiServices by lazy {
        NetworkClient.credifyApiService
    }
    // endregion

    // region CommitmentRepositoryProtocol methods and variables
    override var needToPushStandardCommitment: Boolean
        get() = SharedPrefs.needToPushStandardCommitment
        set(value) {
            SharedPrefs.needToPushStandardCommitment = value
        }

    /**
     * Bundles the optional identity, the optional passive claims and the commitments into one
     * PushCommitmentsRequest, and hands back the service's Single unchanged.
     */
    override fun pushCommitments(
        identity: NewIdentityEntity?,
        passiveClaims: Map<String, Map<String, Any>>?,
        commitments: Map<String, Any>
    ): Single<PushCommitmentsResponse> {
        return mCredifyApiServices.pushCommitments(
            PushCommitmentsRequest(
                identity,
                passiveClaims,
                commitments
            )
        )
    }
    // endregion

}
