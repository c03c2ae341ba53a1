/*
 * Java serialization of an Error needs LocalizedMessage to be Serializable too.
 */
package one.credify.sdk.core.model

import java.io.Serializable

data class Error(
    val code: String,
    val message: String,
    val localizedMessage: LocalizedMessage
) : Serializable
