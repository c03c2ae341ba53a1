/*
 * Pairs a region code with the name shown for it, compared by value as a data class.
 */
package one.credify.sdk.core.model

data class Region(
    val code: String,
    val displayName: String,
)
