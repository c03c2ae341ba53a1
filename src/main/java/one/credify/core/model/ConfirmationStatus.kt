/*
 * Lists the four states a confirmation can be in.
 */
package one.credify.core.model

enum class ConfirmationStatus {
    NOT_CONFIRMED,
    CONFIRMED,
    COMPLETED,
    DETACHING
}
