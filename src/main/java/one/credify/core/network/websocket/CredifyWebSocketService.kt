/*
 * Declares Scarlet receive streams for one WebSocket connection, covering lifecycle state, raw
 * events, text frames and messages converted to AccountNotificationEntity, each exposed as a
 * Flowable.
 */
package one.credify.core.network.websocket

import com.tinder.scarlet.Event
import com.tinder.scarlet.State
import com.tinder.scarlet.ws.Receive

import io.reactivex.Flowable

import one.credify.core.entity.AccountNotificationEntity

interface CredifyWebSocketService {
  @Receive
  fun observeState(): Flowable<State>

  @Receive
  fun observeEvent(): Flowable<Event>

  @Receive
  fun observeText(): Flowable<String>

  @Receive
  fun observeNotification(): Flowable<AccountNotificationEntity>
}
