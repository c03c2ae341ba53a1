/*
 * Gives each down payment type a string value equal to its name.
 */
package one.credify.sdk.core.model

enum class DownPaymentType(val value: String) {
    IN_AMOUNT("IN_AMOUNT"), OVER_AMOUNT("OVER_AMOUNT")
}
