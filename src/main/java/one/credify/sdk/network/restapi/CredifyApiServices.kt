/*
 * Retrofit endpoint definitions for the backend, each returning an RxJava Single that emits one
 * parsed response or an error. Paths come from the constants in CredifyRestApiServices.kt, and
 * MockCredifyRestApiServices implements the same interface without any network calls.
 */
package one.credify.sdk.network.restapi

import io.reactivex.Single

import one.credify.sdk.core.reponseModel.AccessTokeResponse
import one.credify.sdk.core.reponseModel.ConnectedProviderListResponse
import one.credify.sdk.core.reponseModel.OfferListResponse
import one.credify.sdk.core.request.ClaimProviderOfferListRequest

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface CredifyApiServices {
    @GET(LOGIN_URL)
    fun getAccessToken(): Single<AccessTokeResponse>

    /**
     * The API key goes in the X-API-KEY header, and the request is sent without a body.
     */
    @POST(GET_ACCESS_TOKEN_BY_API_KEY)
    fun getAccessTokenByApiKey(
        @Header("X-API-KEY") apiKey: String
    ): Single<AccessTokeResponse>

    @POST(CLAIM_PROVIDER_OFFER)
    fun getClaimProviderOfferList(@Body body: ClaimProviderOfferListRequest): Single<OfferListResponse>

    /**
     * credifyId is sent as the credify_id query parameter.
     */
    @GET(BNPL_CONNECTED_PROVIDER)
    fun getConnectedProviderList(@Query("credify_id") credifyId: String): Single<ConnectedProviderListResponse>
}
