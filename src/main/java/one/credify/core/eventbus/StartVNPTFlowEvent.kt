/*
 * Payload-free singleton BaseEvent, so subscribers can only match on its type.
 */
package one.credify.core.eventbus

object StartVNPTFlowEvent : BaseEvent()
