/*
 * Payload-free singleton BaseEvent, so every reference is the same object.
 */
package one.credify.core.eventbus

object UpdateProfileEvent : BaseEvent()
