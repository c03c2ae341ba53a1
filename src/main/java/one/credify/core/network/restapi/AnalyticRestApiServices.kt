/*
 * Declares the Retrofit endpoint that posts one analytics event, sending a caller-built OkHttp
 * body as-is, with no converter serializing it.
 */
package one.credify.core.network.restapi

import io.reactivex.Single
import okhttp3.RequestBody
import one.credify.core.entity.CommonResponse
import retrofit2.http.Body
import retrofit2.http.POST

const val TRACKING_EVENT = "/event"

interface AnalyticRestApiServices {
    @POST(TRACKING_EVENT)
    fun trackEvent(@Body body: RequestBody): Single<CommonResponse>
}
