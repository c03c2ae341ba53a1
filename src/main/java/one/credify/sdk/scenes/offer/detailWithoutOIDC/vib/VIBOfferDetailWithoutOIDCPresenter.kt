/*
 * Binds the shared offer-detail presenter to the VIB view type without adding behaviour; referral,
 * selection and redemption logic all come from OCBOfferDetailWithoutOIDCPresenter, with its three
 * dependencies passed straight through.
 */
package one.credify.sdk.scenes.offer.detailWithoutOIDC.vib

import io.reactivex.disposables.CompositeDisposable
import one.credify.sdk.domain.OfferUseCaseProtocol
import one.credify.sdk.domain.ReferralUseCaseProtocol
import one.credify.sdk.scenes.offer.detailWithoutOIDC.OCBOfferDetailWithoutOIDCPresenter

class VIBOfferDetailWithoutOIDCPresenter(
    referralUseCase: ReferralUseCaseProtocol,
    offerUseCase: OfferUseCaseProtocol,
    disposable: CompositeDisposable
): OCBOfferDetailWithoutOIDCPresenter<VIBOfferDetailWithoutOIDCContract.View>(
    referralUseCase,
    offerUseCase,
    disposable
), VIBOfferDetailWithoutOIDCContract.Presenter
