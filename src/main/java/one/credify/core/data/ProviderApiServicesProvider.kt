/*
 * Function object that returns the network client's provider API service each time it is invoked.
 */
package one.credify.core.data

import one.credify.core.network.restapi.NetworkClient
import one.credify.core.network.restapi.ProviderRestApiServices

internal object ProviderApiServicesProvider: () -> ProviderRestApiServices {
    override fun invoke(): ProviderRestApiServices = NetworkClient.providerApiService
}
