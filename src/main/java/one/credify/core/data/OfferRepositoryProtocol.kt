/*
 * Declares the offer calls that OfferRepository implements over the REST API. NetworkClient sends
 * the offer list with the market token and the other calls with the individual's token.
 */
package one.credify.core.data

import io.reactivex.Observable
import io.reactivex.Single
import one.credify.core.entity.EvaluateOfferResponse
import one.credify.core.entity.GetOfferTransactionListResponseData
import one.credify.core.entity.OfferListResponse
import one.credify.core.entity.RedeemOfferRequest
import one.credify.core.entity.RedeemOfferResponse
import one.credify.core.model.ScopeModel

interface OfferRepositoryProtocol {
    /**
     * OfferRepository sends an empty productTypes list as no filter.
     */
    fun getClaimProviderOfferList(
        localId: String,
        credifyId: String?,
        phoneNumber: String?,
        countryCode: String?,
        productTypes: List<String>
    ): Observable<OfferListResponse>

    /**
     * Only scopes marked custom are sent, by name.
     */
    fun evaluateOffer(offerCode: String, scopes: List<ScopeModel>): Observable<EvaluateOfferResponse>

    fun redeemOffer(offerCode: String, request: RedeemOfferRequest): Observable<RedeemOfferResponse>

    /**
     * The Single fails when the response carries no data.
     */
    fun getOfferTransactionList(page: Int, limit: Int, offerCode: String?): Single<GetOfferTransactionListResponseData>

    fun updateOfferTransactionStatus(approvalId: String, onboardingStatus: String): Single<Boolean>
}
