/*
 * Wraps a locality's display name; as a data class it compares by that name.
 */
package one.credify.sdk.core.model

data class Locality(val displayName: String)
