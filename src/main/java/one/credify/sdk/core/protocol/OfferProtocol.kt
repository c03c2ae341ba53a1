/*
 * Deprecated contract for fetching offers from a GetOfferListParam, either as an RxJava Observable
 * of OfferList or through an OfferListCallback.
 */
package one.credify.sdk.core.protocol

import io.reactivex.Observable

import one.credify.sdk.core.callback.OfferListCallback
import one.credify.sdk.core.model.OfferList
import one.credify.sdk.core.request.GetOfferListParam

@Deprecated("Using one.credify.sdk.api.OfferApi instead")
interface OfferProtocol {

    fun getOfferList(params: GetOfferListParam): Observable<OfferList>

    fun getOfferList(params: GetOfferListParam, callback: OfferListCallback)
}
