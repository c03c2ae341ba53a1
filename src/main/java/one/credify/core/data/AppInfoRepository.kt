/*
 * Fetches app version information from the credify API service, which is resolved lazily from the
 * shared network client on first use.
 */
package one.credify.core.data

import io.reactivex.Single
import one.credify.core.entity.AppInfoResponse
import one.credify.core.network.restapi.CredifyApiServices
import one.credify.core.network.restapi.NetworkClient

class AppInfoRepository: AppInfoRepositoryProtocol {

    private val credifyApiServices: CredifyApiServices by lazy {
        NetworkClient.credifyApiService
    }

    override fun getAppVersionInfo(): Single<AppInfoResponse> {
        return credifyApiServices.getAppVersionInfo()
    }
}
