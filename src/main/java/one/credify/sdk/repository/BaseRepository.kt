/*
 * Gives subclasses a shared Credify service and a mock service, both lazy, so neither is built
 * until a subclass first reads it.
 */
package one.credify.sdk.repository

import one.credify.sdk.network.restapi.CredifyApiServices
import one.credify.sdk.network.restapi.MockCredifyRestApiServices
import one.credify.sdk.network.restapi.NetworkClient

internal abstract class BaseRepository {
    protected val mCredifyApiServices: CredifyApiServices by lazy { NetworkClient.getCredifyServices() }
    protected val mCredifyApiServicesMock: MockCredifyRestApiServices by lazy { MockCredifyRestApiServices() }
}
