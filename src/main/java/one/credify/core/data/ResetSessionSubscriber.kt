/*
 * Observable source that clears stored preferences, resets the global subjects, then disconnects
 * the socket, before emitting true and completing.
 */
package one.credify.core.data

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import one.credify.core.network.websocket.WebSocketClient
import one.credify.core.utilities.GlobalSubjects

internal object ResetSessionSubscriber : ObservableOnSubscribe<Boolean> {
    override fun subscribe(it: ObservableEmitter<Boolean>) {
        SharedPrefs.removeAll()
        GlobalSubjects.reset()
        WebSocketClient.disconnect()
        it.onNext(true)
        it.onComplete()
    }
}
