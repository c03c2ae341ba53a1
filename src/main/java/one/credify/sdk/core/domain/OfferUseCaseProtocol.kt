/*
 * Declares the offer operations a caller can use: list offers, evaluate one offer against scopes,
 * and redeem one. Each returns an Observable of an SDK model.
 */
package one.credify.sdk.core.domain

import io.reactivex.Observable
import one.credify.sdk.core.model.EvaluationResult
import one.credify.sdk.core.model.OfferList
import one.credify.sdk.core.model.RedeemOffer
import one.credify.sdk.core.request.EvaluateOfferParam
import one.credify.sdk.core.request.GetOfferListParam
import one.credify.sdk.core.request.RedeemOfferParam

interface OfferUseCaseProtocol{
    fun getOfferList(params: GetOfferListParam): Observable<OfferList>
    fun evaluateOffer(params: EvaluateOfferParam): Observable<EvaluationResult>
    fun redeemOffer(params: RedeemOfferParam): Observable<RedeemOffer>
}
