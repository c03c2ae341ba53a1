/*
 * Data-class event carrying one CurrencyModel; equality compares the model by value.
 */
package one.credify.core.eventbus

import one.credify.core.model.CurrencyModel

data class SelectCurrencyEvent(val currency: CurrencyModel) : BaseEvent()
