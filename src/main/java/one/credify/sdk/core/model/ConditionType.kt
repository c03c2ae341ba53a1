package one.credify.sdk.core.model

/** The offer condition kinds of the core model, under the name the SDK layer uses. */
typealias ConditionType = one.credify.core.model.OfferConditionType
