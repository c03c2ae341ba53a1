/*
 * Contract for listing the providers connected to a credifyId as ConnectedProvider models.
 */
package one.credify.sdk.useCase

import io.reactivex.Single
import one.credify.sdk.core.model.ConnectedProvider

interface OrganizationUseCaseProtocol {
    fun getConnectedProviderList(credifyId: String): Single<List<ConnectedProvider>>
}
