/*
 * Serializable client identity: a required name plus an optional logo URI.
 */
package one.credify.core.model

import java.io.Serializable

data class ClientModel(
        val name: String,
        val logoUri: String?
) : Serializable
