/*
 * Holds a wallet's currencies; the list itself may be null.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WalletEntity(
        val currencies: List<CurrencyEntity>?
)
