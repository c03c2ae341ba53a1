/*
 * Pairs a country code with the name shown for it.
 */
package one.credify.sdk.core.model

data class Country(
    val code: String,
    val displayName: String
)
