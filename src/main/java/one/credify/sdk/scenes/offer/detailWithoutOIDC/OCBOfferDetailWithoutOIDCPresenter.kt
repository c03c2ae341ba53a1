/*
 * Runs an offer-detail screen that starts a referral without OIDC. Offer selection and redemption
 * state go to the offer use case; referral calls and status bookkeeping go to the referral use
 * case. startReferral runs the request on an IO thread and switches back to the main thread. It
 * hides the progress bar on either outcome, and on success records the status key and level before
 * passing the deep link to the view. Each subscription joins the shared CompositeDisposable, so
 * disposing it cancels a referral still in flight.
 */
package one.credify.sdk.scenes.offer.detailWithoutOIDC

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import one.credify.sdk.core.CredifyError
import one.credify.sdk.core.extension.CLASS_NAME
import one.credify.sdk.core.model.OfferDetail
import one.credify.sdk.core.model.RedemptionResult
import one.credify.sdk.core.request.StartReferralParam
import one.credify.core.utilities.Logger
import one.credify.sdk.domain.OfferUseCaseProtocol
import one.credify.sdk.domain.ReferralUseCaseProtocol
import one.credify.sdk.scenes.base.BasePresenter
import one.credify.sdk.utils.StringUtil

open class OCBOfferDetailWithoutOIDCPresenter<T : OCBOfferDetailWithoutOIDCContract.View> constructor(
    protected val mReferralUseCase: ReferralUseCaseProtocol,
    protected val mOfferUseCase: OfferUseCaseProtocol,
    protected val mDisposable: CompositeDisposable
) : BasePresenter<T>(), OCBOfferDetailWithoutOIDCContract.Presenter<T> {

    override fun getRedemptionResult(): RedemptionResult {
        // With no selected offer, the result reads as CANCELED.
        return mOfferUseCase.getSelectedOffer()?.redemptionResult ?: RedemptionResult.CANCELED
    }

    override fun setRedemptionResult(result: RedemptionResult) {
        // With no selected offer, the value is silently dropped, so this only takes effect after
        // selectOffer.
        mOfferUseCase.getSelectedOffer()?.redemptionResult = result
    }

    override fun selectOffer(offer: OfferDetail) {
        mOfferUseCase.selectOffer(offer)
    }

    override fun startReferral(param: StartReferralParam, offerLevel: String) {
        mView?.showProgressBar()
        // doOnEvent fires for both success and error, so the progress bar is always dismissed
        // before either callback reaches the view.
        mReferralUseCase.startReferral(param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnEvent { _, _ ->
                mView?.dismissProgressBar()
            }
            .subscribe({ deepLink ->
                val referralStatusKey = StringUtil.buildReferralStatusForCaching(
                    param.localId,
                    param.offerCode
                )
                // The cache key (and the offer's level under it, which the referral result shows)
                // is recorded only on success, before the view is told, so a failed referral
                // leaves no status entry.
                addReferralStatus(referralStatusKey)
                mReferralUseCase.saveReferralLevel(referralStatusKey, offerLevel)
                mView?.onStartReferralSuccess(deepLink)
            }, { ex ->
                Logger.d(CLASS_NAME, ex.message, ex)
                // The raw throwable is logged, and the view receives it converted through
                // CredifyError.from.
                mView?.onStartReferralFailed(CredifyError.from(ex))
            })
            .addTo(mDisposable)
    }

    override fun getReferralStatusMap(): Set<String> {
        return mReferralUseCase.getReferralStatusSet()
    }

    override fun addReferralStatus(value: String) {
        mReferralUseCase.addReferralStatus(value)
    }

    override fun removeReferralStatus(value: String) {
        mReferralUseCase.removeReferralStatus(value)
    }

}
