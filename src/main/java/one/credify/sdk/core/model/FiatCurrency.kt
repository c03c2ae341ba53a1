package one.credify.sdk.core.model

import java.io.Serializable

/**
 * The amount stays a string as received.
 */
class FiatCurrency(
    val value: String,
    val currency: CurrencyType
) : Serializable
