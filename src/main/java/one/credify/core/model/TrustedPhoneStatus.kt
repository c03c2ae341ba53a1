/*
 * Pairs an optional phone model with its confirmation status as one immutable value.
 */
package one.credify.core.model

data class TrustedPhoneStatus(
 val phone:PhoneModel?,
 val status: ConfirmationStatus
)
