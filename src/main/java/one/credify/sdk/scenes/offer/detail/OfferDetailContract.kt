package one.credify.sdk.scenes.offer.detail

import one.credify.sdk.core.CredifyError
import one.credify.sdk.core.model.EvaluationResult
import one.credify.sdk.core.model.OfferDetail
import one.credify.sdk.core.model.OfferScope
import one.credify.sdk.core.model.RedeemOffer
import one.credify.sdk.core.model.RedemptionResult
import one.credify.sdk.scenes.base.BaseContract

/**
 * The selected offer with the scopes it asks for: the level they earn (evaluation) and the
 * redemption signed with the user's keys.
 */
class OfferDetailContract {
    interface View : BaseContract.View {
        fun onEvaluateOfferSuccess(result: EvaluationResult)
        fun onEvaluateOfferFailed(error: CredifyError?)
        fun onRedeemOfferResult(result: RedemptionResult, redeemOffer: RedeemOffer)
        fun onRedeemOfferFailed(error: CredifyError?)
    }

    interface Presenter : BaseContract.Presenter<View> {
        val selectedOffer: OfferDetail?

        /** The offer's own scope definitions, else a standard scope of that name with no claims. */
        fun scopeOf(scopeName: String): OfferScope

        fun evaluateOffer(scopeList: List<OfferScope>)

        fun redeemOffer(password: String, scopeList: List<OfferScope>)
    }
}
