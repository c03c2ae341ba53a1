/*
 * Singleton BaseEvent with no payload, so every post shares one instance.
 */
package one.credify.core.eventbus

object StartOnfidoFlowEvent : BaseEvent()
