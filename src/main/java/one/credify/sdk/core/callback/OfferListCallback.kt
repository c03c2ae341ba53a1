package one.credify.sdk.core.callback

import one.credify.sdk.core.model.OfferList

/**
 * Protocol to receive the response of offer list request
 */
interface OfferListCallback : Callback<OfferList>
