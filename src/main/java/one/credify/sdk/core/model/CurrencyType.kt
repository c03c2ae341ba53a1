/*
 * Lists the three currency codes VND, USD and JPY as enum constants.
 */
package one.credify.sdk.core.model

enum class CurrencyType {
    VND, USD, JPY
}
