/*
 * Process-wide event bus: publish pushes any object into one PublishSubject, and listen filters
 * that stream by type.
 */
package one.credify.core.eventbus

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

object EventBus {
  private val publishSubject = PublishSubject.create<Any>()

  fun publish(event: Any) {
    publishSubject.onNext(event)
  }

  /**
   * Subscribers receive only later events that are instances of eventType, subclasses included.
   */
  fun <T> listen(eventType: Class<T>): Observable<T> = publishSubject.ofType(eventType)
}
