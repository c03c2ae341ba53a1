/*
 * Pairs an optional email address with its confirmation status as one immutable value.
 */
package one.credify.core.model

data class TrustedEmailStatus(
 val emailAddress:String?,
 val status: ConfirmationStatus
)
