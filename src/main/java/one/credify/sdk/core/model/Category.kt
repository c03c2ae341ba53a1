package one.credify.sdk.core.model

/** The identity categories of the core model, under the name the SDK layer uses. */
typealias Category = one.credify.core.model.IdentityCategory
