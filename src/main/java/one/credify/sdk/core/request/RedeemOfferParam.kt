/*
 * Offer redemption input: the Signing key, entity id, offer and both scope lists are required,
 * while the message, product and raw-value parts may be null.
 */
package one.credify.sdk.core.request

import one.credify.crypto.Signing
import one.credify.sdk.core.model.Offer
import one.credify.sdk.core.model.OfferScope

class RedeemOfferParam(
    val signingKey: Signing,
    val entityId: String,
    val offer: Offer,
    val scopeList: List<OfferScope>,
    val persistedScopeList: List<OfferScope>,
    val messageInfo: MessageInfoParam?,
    val productDetail: ProductDetailParam?,
    val rawValues: RedeemOfferRawValuesParam?,
    val isDisabledRedirect: Boolean
)
