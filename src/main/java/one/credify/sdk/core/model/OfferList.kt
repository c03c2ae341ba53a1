/*
 * The offers found, together with the credifyId returned alongside them.
 */
package one.credify.sdk.core.model

class OfferList(
    val offerList: List<Offer>,
    val credifyId: String
)
