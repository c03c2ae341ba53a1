/*
 * Keeps the commission value as unparsed text beside its currency.
 */
package one.credify.sdk.core.model

import java.io.Serializable

data class ConversionCommission(
    val value: String,
    val currency: String
) : Serializable
