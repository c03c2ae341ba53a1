/*
 * Singleton event with no data; listeners get the same object on each publish.
 */
package one.credify.core.eventbus

object ConFirmTransferEvent: BaseEvent()
