package one.credify.sdk.scenes.offer.detailWithoutOIDC

import one.credify.sdk.core.CredifyError
import one.credify.sdk.core.model.OfferDetail
import one.credify.sdk.core.model.RedemptionResult
import one.credify.sdk.core.request.StartReferralParam
import one.credify.sdk.scenes.base.BaseContract

/**
 * The referral offer screen of a provider whose users sign up outside Credify (no OIDC login):
 * starting a referral gives a deep link into the provider's app.
 */
class OCBOfferDetailWithoutOIDCContract {
    interface View : BaseContract.View {
        fun onStartReferralSuccess(deepLink: String)

        fun onStartReferralFailed(error: CredifyError?)
    }

    interface Presenter<T : View> : BaseContract.Presenter<T> {
        fun getRedemptionResult(): RedemptionResult

        fun setRedemptionResult(result: RedemptionResult)

        fun selectOffer(offer: OfferDetail)

        fun startReferral(param: StartReferralParam, offerLevel: String)

        fun getReferralStatusMap(): Set<String>

        fun addReferralStatus(value: String)

        fun removeReferralStatus(value: String)
    }
}
