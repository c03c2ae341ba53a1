/*
 * Cancels a pending offer redemption by asking the offer use case to set the transaction's status
 * to FAILED, running the call on the IO scheduler and handling its result on the main thread. The
 * progress bar is shown before the request and dismissed on both success and error. A true result
 * marks the selected offer CANCELED before the view is told. A false result or an error both reach
 * cancelTransactionFailed. The subscription joins the injected CompositeDisposable, which its
 * owner must clear.
 */
package one.credify.sdk.scenes.offer.redeemPending

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import one.credify.sdk.core.CredifyError
import one.credify.sdk.core.extension.CLASS_NAME
import one.credify.sdk.core.model.OnboardingStatus
import one.credify.sdk.core.model.RedemptionResult
import one.credify.core.utilities.Logger
import one.credify.sdk.domain.OfferUseCaseProtocol
import one.credify.sdk.scenes.base.BasePresenter

class RedeemOfferPendingPresenter(
    private val mOfferUseCase: OfferUseCaseProtocol,
    private val mDisposable: CompositeDisposable
) : BasePresenter<RedeemOfferPendingContract.View>(),
    RedeemOfferPendingContract.Presenter {

    override fun cancelTransaction(approvalId: String) {
        mView?.showProgressBar()
        // The status goes to the use case as the enum constant's name string, not as the enum
        // itself.
        mOfferUseCase.updateOfferTransactionStatus(approvalId, OnboardingStatus.FAILED.name)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnEvent { _, _ -> mView?.dismissProgressBar() }
            .subscribe({ isSuccess ->
                if (isSuccess) {
                    // If no offer is currently selected, nothing is updated, but the view still
                    // gets the success callback.
                    mOfferUseCase.getSelectedOffer()?.apply {
                        redemptionResult = RedemptionResult.CANCELED
                    }
                    mView?.cancelTransactionSuccess()
                } else {
                    mView?.cancelTransactionFailed(
                        CredifyError.from(Exception("Failed to update offer transaction status"))
                    )
                }
            }, {
                // Errors are logged before being wrapped as a CredifyError for the view.
                Logger.d(CLASS_NAME, it.message, it)
                mView?.cancelTransactionFailed(CredifyError.from(it))
            }).addTo(mDisposable)
    }

}
