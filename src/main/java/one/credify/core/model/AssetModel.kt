/*
 * Serializable asset entry: symbol, amount kept as text, and decimal count.
 */
package one.credify.core.model

import java.io.Serializable

data class AssetModel(
        val symbol: String,
        val amount: String,
        val decimals: Int
) : Serializable
