/*
 * Pairs an optional name model with an optional dob string.
 */
package one.credify.core.model

data class OIDCProfile(
    val name: NameModel?,
    val dob: String?
)
