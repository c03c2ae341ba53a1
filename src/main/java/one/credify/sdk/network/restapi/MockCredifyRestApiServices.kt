/*
 * In-memory implementation of CredifyApiServices that performs no network calls. Every method
 * returns a Single that emits a fixed response right away and ignores its arguments. Both token
 * methods emit the same literal token, and the two list methods emit empty lists, so code that
 * uses this class sees successful but empty results.
 */
package one.credify.sdk.network.restapi

import io.reactivex.Single

import one.credify.sdk.core.reponseModel.AccessTokeResponse
import one.credify.sdk.core.reponseModel.AccessTokenResponseData
import one.credify.sdk.core.reponseModel.ConnectedProviderListResponse
import one.credify.sdk.core.reponseModel.ConnectedProviderListResponseData
import one.credify.sdk.core.reponseModel.OfferListResponse
import one.credify.sdk.core.reponseModel.OfferListResponseData
import one.credify.sdk.core.request.ClaimProviderOfferListRequest

class MockCredifyRestApiServices : CredifyApiServices {
    override fun getAccessToken(): Single<AccessTokeResponse> {
        // The same constant token is returned on every call.
        val token = "access token here"
        return Single.just(AccessTokeResponse(AccessTokenResponseData(token)))
    }

    override fun getAccessTokenByApiKey(apiKey: String): Single<AccessTokeResponse> {
        val token = "access token here"
        return Single.just(AccessTokeResponse(AccessTokenResponseData(token)))
    }

    override fun getClaimProviderOfferList(body: ClaimProviderOfferListRequest): Single<OfferListResponse> {
        // No offers are emitted, and the second field of the data is an empty string.
        return Single.just(OfferListResponse(OfferListResponseData(emptyList(), "")))
    }

    override fun getConnectedProviderList(
        credifyId: String
    ): Single<ConnectedProviderListResponse> {
        // No connected providers are emitted, whatever credifyId is passed.
        return Single.just(
            ConnectedProviderListResponse(ConnectedProviderListResponseData(emptyList()))
        )
    }
}
