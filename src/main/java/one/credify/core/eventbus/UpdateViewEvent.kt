/*
 * Singleton BaseEvent with no fields, so only its type tells subscribers anything.
 */
package one.credify.core.eventbus

object UpdateViewEvent : BaseEvent()
