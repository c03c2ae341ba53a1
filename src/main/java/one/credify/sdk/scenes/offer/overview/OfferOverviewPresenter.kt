/*
 * Forwards the overview screen's offer and package choices to the offer use case and fires the
 * open-offer analytics event in the background.
 */
package one.credify.sdk.scenes.offer.overview

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import one.credify.sdk.core.model.InsurancePackage
import one.credify.sdk.core.model.OfferDetail
import one.credify.sdk.domain.AnalyticUseCaseProtocol
import one.credify.sdk.domain.OfferUseCaseProtocol
import one.credify.sdk.scenes.base.BasePresenter

class OfferOverviewPresenter(private val mOfferUseCase: OfferUseCaseProtocol,
                             private val mAnalyticUseCase: AnalyticUseCaseProtocol,
                             private val mDisposable: CompositeDisposable) : OfferOverviewContract.Presenter, BasePresenter<OfferOverviewContract.View>() {

    override fun selectOffer(offer: OfferDetail) {
        mOfferUseCase.selectOffer(offer)
    }

    override fun selectInsurancePackage(insurancePackage: InsurancePackage?) {
        mOfferUseCase.selectInsurancePackage(insurancePackage)
    }

    /**
     * Both subscription and observation run on the io scheduler, so the view is never touched;
     * success and errors are both ignored, and the subscription joins the CompositeDisposable
     * passed to the constructor so it is disposed along with it.
     */
    override fun trackOfferOpenEvent() {
        mAnalyticUseCase.trackOpenOfferEvent()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({
                    /*ignore*/
                }, {
                    /*ignore*/
                })
                .addTo(mDisposable)
    }
}
