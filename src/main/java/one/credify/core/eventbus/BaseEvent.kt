/*
 * Base for the event types: each instance posts itself to the shared EventBus through publish().
 */
package one.credify.core.eventbus

abstract class BaseEvent {
  fun publish() {
    EventBus.publish(this)
  }
}
