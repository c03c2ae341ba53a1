/*
 * Contract for claim access that mixes remote calls and local storage. Every operation returns a
 * Single except saveClaimEntityList, which reports through a callback.
 */
package one.credify.core.data

import io.reactivex.Single
import one.credify.core.entity.GetAttachedCustomClaimResponse
import one.credify.core.model.NewClaimModel
import one.credify.storage.claim.model.ClaimEntity

interface ClaimRepositoryProtocol {

    fun getIndividualEncryptedClaim(): Single<Map<String, String>>

    /**
     * Outer map keys are scopes, and inner map keys are claim names.
     */
    fun saveClaimMapList(mapList: List<Map<String, Map<String, Any>>>): Single<List<NewClaimModel>>

    fun saveClaimModelList(list: List<NewClaimModel>): Single<List<NewClaimModel>>

    fun saveClaimEntityList(list: List<ClaimEntity>, onResult: (data: List<NewClaimModel>) -> Unit)

    fun getClaimList(): Single<List<NewClaimModel>>

    fun getAttachedCustomClaim(providerId: String): Single<GetAttachedCustomClaimResponse>
}
