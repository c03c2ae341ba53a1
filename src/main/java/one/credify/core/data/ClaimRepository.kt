/*
 * Reads encrypted claims from the remote API, and stores or loads claims on the device through
 * LocalRepository. Nested claim maps are flattened into NewClaimModel records, which
 * saveClaimModelList converts to storable entities before saving.
 */
package one.credify.core.data

import io.reactivex.Single
import one.credify.core.data.local.LocalRepository
import one.credify.core.entity.GetAttachedCustomClaimResponse
import one.credify.core.extensions.valueType
import one.credify.core.extensions.toStorableEntity
import one.credify.core.model.NewClaimModel
import one.credify.core.network.restapi.CredifyApiServices
import one.credify.core.network.restapi.NetworkClient
import one.credify.storage.claim.model.ClaimEntity

class ClaimRepository : ClaimRepositoryProtocol {

    /**
     * Resolved on first use rather than at construction, unlike the service fields in the other
     * repositories here.
     */
    private val credifyApiServices: CredifyApiServices by lazy {
        NetworkClient.credifyApiService
    }
    
    override fun getIndividualEncryptedClaim(): Single<Map<String, String>> {
        // A response with no data or no claims yields an empty map instead of an error.
        return credifyApiServices.getIndividualEncryptedClaim()
                .map { it.data?.claims ?: emptyMap() }
    }

    override fun saveClaimMapList(mapList: List<Map<String, Map<String, Any>>>): Single<List<NewClaimModel>> {
        // Outer keys are scopes and inner keys are claim names. Each leaf becomes one model built
        // from the claim key, the value's toString text, its valueType and the scope key. For
        // example, {"profile": {"age": 30}} gives "age", "30" and scope "profile".
        val claimList = arrayListOf<NewClaimModel>()

        (mapList).forEach { mapClaim ->

            mapClaim.entries.forEach { scope ->

                scope.value.entries.forEach { claim ->

                    claimList.add(
                        NewClaimModel(
                            claim.key,
                            claim.value.toString(),
                            claim.value.valueType,
                            scope.key
                        )
                    )
                }
            }
        }

        return saveClaimModelList(claimList)
    }

    override fun saveClaimModelList(list: List<NewClaimModel>): Single<List<NewClaimModel>> {
        return LocalRepository.createOrUpdateClaimEntityAsSingle(list.map { it.toStorableEntity() })
    }

    override fun saveClaimEntityList(list: List<ClaimEntity>, onResult: (data: List<NewClaimModel>) -> Unit) {
        LocalRepository.createOrUpdateClaimEntity(list, onResult)
    }

    override fun getClaimList(): Single<List<NewClaimModel>> {
        return LocalRepository.fetchAllClaimAsSingle()
    }

    override fun getAttachedCustomClaim(providerId: String): Single<GetAttachedCustomClaimResponse> {
        return credifyApiServices.getAttachedCustomClaim(providerId)
    }
}
