/*
 * Offer code paired with the scopes to evaluate for that offer.
 */
package one.credify.sdk.core.request

import one.credify.sdk.core.model.OfferScope

class EvaluateOfferParam(
    val offerCode: String,
    val scopeList: List<OfferScope>
)
