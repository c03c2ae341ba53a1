/*
 * Sends analytics events by serialising a JSON object into a JSON request body and posting it
 * through the analytics API service.
 */
package one.credify.core.data

import io.reactivex.Single
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import one.credify.core.entity.CommonResponse
import one.credify.core.network.restapi.AnalyticRestApiServices
import one.credify.core.network.restapi.NetworkClient
import org.json.JSONObject

class AnalyticRepository: AnalyticRepositoryProtocol {

    /**
     * Resolved lazily from the shared network client on the first trackEvent call, not at
     * construction.
     */
    private val mAnalyticApiServices: AnalyticRestApiServices by lazy {
        NetworkClient.analyticApiService
    }

    override fun trackEvent(param: JSONObject): Single<CommonResponse> {
        return mAnalyticApiServices.trackEvent(
            param.toString().toRequestBody("application/json".toMediaTypeOrNull())
        )
    }
}
