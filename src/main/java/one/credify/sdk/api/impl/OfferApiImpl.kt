/*
 * Implements OfferApi by handing the offer list to the offer use case and by starting
 * OfferActivity. The Observable form returns the use case's stream unchanged, so the caller picks
 * the threads. The callback form subscribes on the IO scheduler and delivers on the main thread.
 * showOffer first writes the user, market and callbacks into SharedObject, then opens the screen.
 */
package one.credify.sdk.api.impl

import android.content.Context
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import one.credify.sdk.CredifySDK
import one.credify.sdk.SharedObject
import one.credify.sdk.api.OfferApi
import one.credify.sdk.core.CredifyError
import one.credify.sdk.core.callback.OfferListCallback
import one.credify.sdk.core.model.Offer
import one.credify.sdk.core.model.OfferList
import one.credify.sdk.core.model.UserProfile
import one.credify.sdk.core.request.GetOfferListParam
import one.credify.sdk.domain.OfferUseCaseProtocol
import one.credify.sdk.scenes.offer.OfferActivity

class OfferApiImpl(private val mOfferUseCase: OfferUseCaseProtocol) : OfferApi {
    /**
     * No scheduler is applied here; the subscriber decides where the work runs and where results
     * arrive.
     */
    override fun getOfferList(params: GetOfferListParam): Observable<OfferList> = mOfferUseCase.getOfferList(params)

    override fun getOfferList(params: GetOfferListParam, callback: OfferListCallback) {
        // Errors reach onError only after CredifyError.from has wrapped them.
        mOfferUseCase.getOfferList(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ callback.onSuccess(it) }, { callback.onError(CredifyError.from(it)) })
    }

    /** The page's state and callbacks are set before it starts, since the screens read them. */
    override fun showOffer(
        context: Context,
        offer: Offer,
        userProfile: UserProfile,
        credifyId: String?,
        marketName: String?,
        pushClaimCallback: CredifySDK.PushClaimCallback,
        offerPageCallback: CredifySDK.OfferPageCallback
    ) {
        SharedObject.instance.apply {
            user = userProfile
            this.marketName = marketName
            cacheCredifyId(credifyId)
            // sdk throws IllegalAccessException until CredifySDK.Builder has set the SDK, so this
            // call only works after initialization.
            sdk.pushClaimCallback = pushClaimCallback
            sdk.offerPageCallback = offerPageCallback
        }
        OfferActivity.showOffer(context, offer, userProfile, credifyId, marketName)
    }
}
