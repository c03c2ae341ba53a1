package one.credify.sdk.protocol

import android.content.Context
import io.reactivex.Observable
import one.credify.sdk.CredifySDK
import one.credify.sdk.core.callback.OfferListCallback
import one.credify.sdk.core.model.Offer
import one.credify.sdk.core.model.OfferList
import one.credify.sdk.core.model.UserProfile
import one.credify.sdk.core.request.GetOfferListParam

/**
 * Offer list and offer pages, as the host app asks for them.
 */
interface UIOfferProtocol {
    fun getOfferList(params: GetOfferListParam): Observable<OfferList>

    fun getOfferList(params: GetOfferListParam, callback: OfferListCallback)

    fun showOffer(
        context: Context,
        offer: Offer,
        userProfile: UserProfile,
        credifyId: String?,
        marketName: String?,
        pushClaimCallback: CredifySDK.PushClaimCallback,
        offerPageCallback: CredifySDK.OfferPageCallback
    )

    fun showReferralResult(
        context: Context,
        userProfile: UserProfile,
        marketName: String?,
        callback: CredifySDK.OnShowReferralResultCallback
    )
}
