package one.credify.sdk.protocol

import one.credify.sdk.api.OfferApi
import one.credify.sdk.api.ReferralApi

/**
 * Offer list and offer pages, and the referral result page, as the host app asks for them.
 */
interface UIOfferProtocol : OfferApi, ReferralApi
