/*
 * Holds the offers, the connected providers and an optional credifyId together as one BNPL offer
 * result.
 */
package one.credify.sdk.core.model.internal

import one.credify.sdk.core.model.ConnectedProvider
import one.credify.sdk.core.model.Offer

internal class BNPLOfferInfo(
    val offers: List<Offer>,
    val providers: List<ConnectedProvider>,
    val credifyId: String?
)
