/*
 * Event with a required request code; the top bar defaults to hidden with an empty title.
 */
package one.credify.core.eventbus

data class ShowQRReaderEvent(val requestCode: Int, val showTopBar: Boolean = false, val topBarTitle: String = "") : BaseEvent()
