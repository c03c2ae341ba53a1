/*
 * Pushes commitments and emits the resulting claims, either from explicit maps or from an identity
 * id, a password and options.
 */
package one.credify.sdk.core.api

import io.reactivex.Single

import one.credify.sdk.core.model.Claim
import one.credify.sdk.core.model.Identity
import one.credify.sdk.core.model.PushCommitmentOption

interface CoreCommitmentApi {
    /**
     * identity and passiveClaims default to null, so callers may pass only the required
     * commitments map by name.
     */
    fun pushCommitments(identity: Identity? = null, passiveClaims: Map<String, Map<String, Any>>? = null, commitments : Map<String, Any>): Single<List<Claim>>
    fun pushCommitments(
        identityId: String?,
        password: String,
        options: PushCommitmentOption
    ): Single<List<Claim>>
}
