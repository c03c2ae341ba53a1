/*
 * Gives subclasses lazily created handles to the live API service and to a mock service instance;
 * neither is built until first read.
 */
package one.credify.core.data

import one.credify.core.network.restapi.CredifyApiServices
import one.credify.core.network.restapi.MockCredifyRestApiServices
import one.credify.core.network.restapi.NetworkClient

abstract class BaseRepository {
    protected val mCredifyApiServices: CredifyApiServices by lazy {
        NetworkClient.credifyApiService
    }

    protected val mCredifyApiServicesMock: MockCredifyRestApiServices by lazy {
        MockCredifyRestApiServices()
    }
}
