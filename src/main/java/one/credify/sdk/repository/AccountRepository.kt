/*
 * Fetches access tokens by passing each call straight to the Retrofit service. That service is
 * created lazily from NetworkClient on the first call, not at construction, so
 * NetworkClient.initialize must have run before then.
 */
package one.credify.sdk.repository

import io.reactivex.Single
import one.credify.sdk.core.reponseModel.AccessTokeResponse
import one.credify.sdk.network.restapi.CredifyApiServices
import one.credify.sdk.network.restapi.NetworkClient

internal class AccountRepository : AccountRepositoryProtocol {
    private val credifyApiServices: CredifyApiServices by lazy {
        NetworkClient.getCredifyServices()
    }

    override fun retrieveAccessToken(): Single<AccessTokeResponse> {
        return credifyApiServices.getAccessToken()
    }

    override fun getAccessTokenByApiKey(apiKey: String): Single<AccessTokeResponse> {
        return credifyApiServices.getAccessTokenByApiKey(apiKey)
    }
}
