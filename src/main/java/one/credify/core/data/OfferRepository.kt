package one.credify.core.data

import io.reactivex.Observable
import io.reactivex.Single
import one.credify.core.entity.ClaimProviderOfferListRequest
import one.credify.core.entity.EvaluateOfferResponse
import one.credify.core.entity.EvaluateRequest
import one.credify.core.entity.GetOfferTransactionListResponseData
import one.credify.core.entity.OfferListResponse
import one.credify.core.entity.RedeemOfferRequest
import one.credify.core.entity.RedeemOfferResponse
import one.credify.core.entity.UpdateOfferTransactionStatusRequest
import one.credify.core.model.ScopeModel
import one.credify.core.network.restapi.NetworkClient

/**
 * Offer calls of the REST API. The offer list is asked for with the market's token, the others
 * with the individual's (NetworkClient picks it by path).
 */
class OfferRepository : OfferRepositoryProtocol {
    /**
     * A getter, not a stored value, so each call gets NetworkClient's current service, which is
     * rebuilt after baseUrl changes.
     */
    private val credifyApiServices get() = NetworkClient.credifyApiService

    /** An empty product type list is sent as no filter. */
    override fun getClaimProviderOfferList(
        localId: String,
        credifyId: String?,
        phoneNumber: String?,
        countryCode: String?,
        productTypes: List<String>
    ): Observable<OfferListResponse> = credifyApiServices.getClaimProviderOfferList(
        ClaimProviderOfferListRequest(localId, credifyId, phoneNumber, countryCode, productTypes.ifEmpty { null })
    )

    /** Only the custom scopes are named; standard scopes are known to the server. */
    override fun evaluateOffer(offerCode: String, scopes: List<ScopeModel>): Observable<EvaluateOfferResponse> =
        credifyApiServices.evaluateOffer(
            EvaluateRequest(offerCode, scopes.filter { it.isCustom }.map { it.name }.ifEmpty { null })
        )

    /**
     * Passed straight on; offerCode and request go out as given.
     */
    override fun redeemOffer(offerCode: String, request: RedeemOfferRequest): Observable<RedeemOfferResponse> =
        credifyApiServices.redeemOffer(offerCode, request)

    override fun getOfferTransactionList(page: Int, limit: Int, offerCode: String?): Single<GetOfferTransactionListResponseData> =
        credifyApiServices.getOfferTransactionList(page, limit, offerCode).map {
            // A response without data fails the Single with IllegalStateException instead of
            // emitting null.
            it.data ?: throw IllegalStateException("offer transaction list without data")
        }

    /**
     * Only the success flag of the response is emitted; the rest is dropped.
     */
    override fun updateOfferTransactionStatus(approvalId: String, onboardingStatus: String): Single<Boolean> =
        credifyApiServices.updateOfferTransactionStatus(approvalId, UpdateOfferTransactionStatusRequest(onboardingStatus))
            .map { it.success }
}
