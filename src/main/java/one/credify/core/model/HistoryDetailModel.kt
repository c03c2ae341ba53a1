/*
 * Serializable history details; every field defaults to null, so callers may supply any subset.
 */
package one.credify.core.model

import java.io.Serializable

data class HistoryDetailModel(
    val identityType: IdentitySource? = null,
    val changes: List<String>? = null,
    val asset: AssetModel? = null,
    val from: String? = null,
    val to: String? = null,
    val client: ClientModel? = null,
    val offer: HistoryOfferModel? = null
) : Serializable
