/*
 * Contract for listing the providers connected to a Credify id as an RxJava Single.
 */
package one.credify.sdk.repository

import io.reactivex.Single
import one.credify.sdk.core.reponseModel.ConnectedProviderListResponse

internal interface OrganizationRepositoryProtocol {
    fun getConnectedProviderList(credifyId: String): Single<ConnectedProviderListResponse>
}
