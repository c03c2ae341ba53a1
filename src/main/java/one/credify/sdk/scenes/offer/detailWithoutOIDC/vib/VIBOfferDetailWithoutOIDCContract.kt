/*
 * Narrows the generic offer-detail contract to a VIB View and a Presenter typed to that View.
 */
package one.credify.sdk.scenes.offer.detailWithoutOIDC.vib

import one.credify.sdk.scenes.offer.detailWithoutOIDC.OCBOfferDetailWithoutOIDCContract

class VIBOfferDetailWithoutOIDCContract {
    interface View : OCBOfferDetailWithoutOIDCContract.View
    interface Presenter : OCBOfferDetailWithoutOIDCContract.Presenter<View>
}
