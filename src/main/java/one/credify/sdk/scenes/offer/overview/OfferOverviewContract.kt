/*
 * Pairs the offer overview screen's presenter, which records the chosen offer and package and logs
 * an open event, with a view that adds nothing to the base view.
 */
package one.credify.sdk.scenes.offer.overview

import one.credify.sdk.core.model.InsurancePackage
import one.credify.sdk.core.model.OfferDetail
import one.credify.sdk.scenes.base.BaseContract

object OfferOverviewContract {
    interface Presenter: BaseContract.Presenter<View> {
        fun selectOffer(offer: OfferDetail)
        fun selectInsurancePackage(insurancePackage: InsurancePackage?)
        fun trackOfferOpenEvent()
    }

    interface View: BaseContract.View
}
