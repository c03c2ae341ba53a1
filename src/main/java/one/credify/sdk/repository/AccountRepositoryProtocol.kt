/*
 * Contract for getting an access token, either with no argument or from a given API key, as RxJava
 * Singles.
 */
package one.credify.sdk.repository

import io.reactivex.Single
import one.credify.sdk.core.reponseModel.AccessTokeResponse

internal interface AccountRepositoryProtocol {
    fun retrieveAccessToken(): Single<AccessTokeResponse>
    fun getAccessTokenByApiKey(apiKey: String): Single<AccessTokeResponse>
}
