package one.credify.sdk.api

import android.content.Context
import io.reactivex.Observable
import one.credify.sdk.CredifySDK
import one.credify.sdk.core.callback.OfferListCallback
import one.credify.sdk.core.model.Offer
import one.credify.sdk.core.model.OfferList
import one.credify.sdk.core.model.UserProfile
import one.credify.sdk.core.request.GetOfferListParam

/**
 * The implementation stores callbacks process-wide, so a second flow replaces the first one's
 * callbacks.
 */
interface OfferApi {
    /**
     * Nothing is scheduled here, so the caller chooses the threads.
     */
    fun getOfferList(params: GetOfferListParam): Observable<OfferList>

    /** The callback is called on the main thread. */
    fun getOfferList(params: GetOfferListParam, callback: OfferListCallback)

    /** Opens the offer screens; the result comes back through offerPageCallback. */
    fun showOffer(
        context: Context,
        offer: Offer,
        userProfile: UserProfile,
        credifyId: String?,
        marketName: String?,
        pushClaimCallback: CredifySDK.PushClaimCallback,
        offerPageCallback: CredifySDK.OfferPageCallback
    )
}
