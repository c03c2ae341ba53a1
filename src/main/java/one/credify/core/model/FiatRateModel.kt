/*
 * Mutable pair of a rate held as a string and its Fiat.
 */
package one.credify.core.model

class FiatRateModel(var rate: String, var fiat: Fiat)
