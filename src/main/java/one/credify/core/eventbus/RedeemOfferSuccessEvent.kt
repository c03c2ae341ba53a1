/*
 * Plain class event wrapping a RedeemOfferModel; unlike the data-class events, equality is by
 * identity.
 */
package one.credify.core.eventbus

import one.credify.core.model.RedeemOfferModel

class RedeemOfferSuccessEvent(val model: RedeemOfferModel) : BaseEvent()
