/*
 * Fiat currencies, used as the currency of FiatRateModel.
 */
package one.credify.core.model

enum class Fiat { USD, JPY, SGD, EURO }
