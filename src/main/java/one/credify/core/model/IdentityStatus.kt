/*
 * Pairs an optional identity model with its confirmation status.
 */
package one.credify.core.model

data class IdentityStatus(val model: IdentityModel?, val status: ConfirmationStatus)
