/*
 * Data-class event carrying a list of words; equality compares the lists element by element.
 */
package one.credify.core.eventbus

data class PasteMnemonicEvent(val words: List<String>) : BaseEvent()
