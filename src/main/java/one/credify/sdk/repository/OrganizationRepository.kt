/*
 * Fetches the providers connected to a Credify id by passing the call straight to the service
 * inherited from BaseRepository.
 */
package one.credify.sdk.repository

import io.reactivex.Single
import one.credify.sdk.core.reponseModel.ConnectedProviderListResponse

internal class OrganizationRepository : BaseRepository(), OrganizationRepositoryProtocol {
    override fun getConnectedProviderList(credifyId: String): Single<ConnectedProviderListResponse> {

        return mCredifyApiServices.getConnectedProviderList(credifyId)
    }
}
