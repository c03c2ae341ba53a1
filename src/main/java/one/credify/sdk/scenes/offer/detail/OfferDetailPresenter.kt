package one.credify.sdk.scenes.offer.detail

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import one.credify.core.utilities.Logger
import one.credify.sdk.core.CredifyError
import one.credify.sdk.core.extension.CLASS_NAME
import one.credify.sdk.core.model.OfferDetail
import one.credify.sdk.core.model.OfferScope
import one.credify.sdk.core.model.OnboardingStatus
import one.credify.sdk.core.model.RedemptionResult
import one.credify.sdk.core.request.EvaluateOfferParam
import one.credify.sdk.core.request.GetOfferTransactionListParam
import one.credify.sdk.domain.AccountUseCaseProtocol
import one.credify.sdk.domain.OfferUseCaseProtocol
import one.credify.sdk.scenes.base.BasePresenter

class OfferDetailPresenter(
    private val mAccountUseCase: AccountUseCaseProtocol,
    private val mOfferUseCase: OfferUseCaseProtocol,
    private val mDisposable: CompositeDisposable
) : BasePresenter<OfferDetailContract.View>(), OfferDetailContract.Presenter {

    override val selectedOffer: OfferDetail?
        get() = mOfferUseCase.getSelectedOffer()

    override fun scopeOf(scopeName: String): OfferScope =
        selectedOffer?.offer?.provider?.scopeList?.firstOrNull { it.name == scopeName }
            ?: OfferScope(null, scopeName, scopeName, null, 0.0, false, "", emptyList(), null, null)

    override fun evaluateOffer(scopeList: List<OfferScope>) {
        val offer = selectedOffer?.offer ?: return
        mView?.showProgressBar()
        mOfferUseCase.evaluateOffer(EvaluateOfferParam(offer.offerCode, scopeList))
            .firstOrError()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnEvent { _, _ -> mView?.dismissProgressBar() }
            .subscribe({
                mView?.onEvaluateOfferSuccess(it)
            }, {
                Logger.d(CLASS_NAME, it.message, it)
                mView?.onEvaluateOfferFailed(CredifyError.from(it))
            })
            .addTo(mDisposable)
    }

    /**
     * Signs with the keys the password unlocks; the standard scopes are the ones whose claims were
     * pushed as commitments, so they are sent as persisted. The outcome is the status the server
     * gives the new transaction: completed, pending, or else the redemption did not go through.
     */
    override fun redeemOffer(password: String, scopeList: List<OfferScope>) {
        val detail = selectedOffer
        val credifyId = mAccountUseCase.getCredifyId()
        if (detail == null || credifyId.isNullOrEmpty()) {
            mView?.onRedeemOfferFailed(null)
            return
        }
        val offer = detail.offer
        mView?.showProgressBar()
        mAccountUseCase.getEncryptedKeysAndDecrypt(password)
            // The identity-check result kept in the backup, which redeemOffer sends for an "ekyc" scope.
            .flatMap { (signing, encryption) -> mOfferUseCase.getEncryptedBackupAndDecrypt(encryption).map { signing } }
            .flatMap { signing ->
                mOfferUseCase.redeemOffer(
                    credifyId, offer, scopeList, scopeList.filter { !it.isCustom }, null, signing
                ).firstOrError()
            }
            .flatMap { redeemOffer ->
                mOfferUseCase.getOfferTransactionList(GetOfferTransactionListParam(1, 100, offer.offerCode))
                    .map { paging ->
                        val status = paging.offerTransactionList
                            .firstOrNull { it.approval.id == redeemOffer.approval.id }?.approval?.onboardingStatus
                        val result = when (status) {
                            OnboardingStatus.COMPLETED -> RedemptionResult.COMPLETED
                            OnboardingStatus.PENDING -> RedemptionResult.PENDING
                            else -> RedemptionResult.CANCELED
                        }
                        result to redeemOffer
                    }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnEvent { _, _ -> mView?.dismissProgressBar() }
            .subscribe({ (result, redeemOffer) ->
                // What OfferPageCallback.onClose reports when the offer pages close.
                detail.redemptionResult = result
                mView?.onRedeemOfferResult(result, redeemOffer)
            }, {
                Logger.d(CLASS_NAME, it.message, it)
                mView?.onRedeemOfferFailed(CredifyError.from(it))
            })
            .addTo(mDisposable)
    }
}
