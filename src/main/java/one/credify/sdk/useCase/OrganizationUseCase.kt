/*
 * Loads the providers connected to a credifyId from the organization repository, unwraps the
 * provider list from the response, and converts each entry with toData.
 */
package one.credify.sdk.useCase

import io.reactivex.Single
import one.credify.sdk.core.model.ConnectedProvider
import one.credify.sdk.extension.toData
import one.credify.sdk.repository.OrganizationRepositoryProtocol

class OrganizationUseCase(private val mOrganizationRepository: OrganizationRepositoryProtocol) :
    OrganizationUseCaseProtocol {

    override fun getConnectedProviderList(credifyId: String): Single<List<ConnectedProvider>> {
        // The two maps keep the repository's order; an empty provider list gives an empty result.
        return mOrganizationRepository.getConnectedProviderList(credifyId)
            .map { it.data.providers }
            .map { connectedProviderList -> connectedProviderList.map { it.toData() } }
    }
}
