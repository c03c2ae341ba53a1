/*
 * Event with two required strings; positional calls pass body first, then title.
 */
package one.credify.core.eventbus

data class ShowAlertEvent(val body: String, val title: String) : BaseEvent()
