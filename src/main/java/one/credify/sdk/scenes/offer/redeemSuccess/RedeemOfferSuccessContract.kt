/*
 * Defines the view and presenter pair for the redemption success dialog, which marks referrals
 * viewed and looks up offer level text.
 */
package one.credify.sdk.scenes.offer.redeemSuccess

import one.credify.sdk.core.model.Referral
import one.credify.sdk.scenes.base.BaseContract

class RedeemOfferSuccessContract {

    interface View : BaseContract.View

    interface Presenter : BaseContract.Presenter<View> {
        fun markReferralAsViewed(localId: String, referral: Referral)
        fun getOfferLevel(localId: String, offerCode: String): String
    }

}
