/*
 * A consumer category; only its description may be null.
 */
package one.credify.sdk.core.model

class OIDCConsumerCategory(
    val id: String,
    val name: String,
    val description: String?
)
