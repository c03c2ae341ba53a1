/*
 * Serializable message text paired with its key, compared by both fields as a data class.
 */
package one.credify.sdk.core.model

import java.io.Serializable

data class LocalizedMessage(val text: String, val key: String) : Serializable
