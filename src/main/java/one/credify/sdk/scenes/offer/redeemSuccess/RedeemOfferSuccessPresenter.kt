/*
 * Clears and reads cached referral data for one local user and offer. Both methods build the cache
 * key with StringUtil.buildReferralStatusForCaching from a local id and an offer code, so they
 * address the same entry.
 */
package one.credify.sdk.scenes.offer.redeemSuccess

import one.credify.sdk.core.model.Referral
import one.credify.sdk.domain.ReferralUseCaseProtocol
import one.credify.sdk.scenes.base.BasePresenter
import one.credify.sdk.utils.StringUtil

class RedeemOfferSuccessPresenter(private val mReferralUseCase: ReferralUseCaseProtocol) :
    BasePresenter<RedeemOfferSuccessContract.View>(), RedeemOfferSuccessContract.Presenter {

    /**
     * Marking as viewed removes both the cached status and the cached level under that key.
     */
    override fun markReferralAsViewed(localId: String, referral: Referral) {
        val key = StringUtil.buildReferralStatusForCaching(localId, referral.offer.offerCode)
        mReferralUseCase.removeReferralStatus(key)
        mReferralUseCase.removeReferralLevel(key)
    }

    /**
     * The level is read from the use case under the same key.
     */
    override fun getOfferLevel(localId: String, offerCode: String): String {
        return mReferralUseCase.getReferralLevel(StringUtil.buildReferralStatusForCaching(localId, offerCode))
    }

}
