/*
 * Lists, evaluates and redeems offers through Observables built from request parameter objects.
 * Offer transactions are paged and updated through Singles.
 */
package one.credify.sdk.core.api

import io.reactivex.Observable
import io.reactivex.Single

import one.credify.sdk.core.model.EvaluationResult
import one.credify.sdk.core.model.OfferList
import one.credify.sdk.core.model.OfferTransactionPaging
import one.credify.sdk.core.model.RedeemOffer
import one.credify.sdk.core.request.EvaluateOfferParam
import one.credify.sdk.core.request.GetOfferListParam
import one.credify.sdk.core.request.GetOfferTransactionListParam
import one.credify.sdk.core.request.RedeemOfferParam

interface CoreOfferApi {
    /**
     * The three offer calls return Observables, so subscribers may receive several emissions.
     */
    fun getOfferList(params: GetOfferListParam): Observable<OfferList>

    fun evaluateOffer(params: EvaluateOfferParam): Observable<EvaluationResult>

    fun redeemOffer(params: RedeemOfferParam): Observable<RedeemOffer>

    fun getOfferTransactionList(params: GetOfferTransactionListParam): Single<OfferTransactionPaging>

    /**
     * The status is passed as a free-form String for the given approval id.
     */
    fun updateOfferTransactionStatus(approvalId: String, onboardingStatus: String): Single<Boolean>
}
