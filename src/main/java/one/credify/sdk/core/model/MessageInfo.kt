/*
 * Plain pair of an email and a name, with data-class equality and copy.
 */
package one.credify.sdk.core.model

data class MessageInfo(val email: String, val name: String)
