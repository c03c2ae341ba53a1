/*
 * Supplies a Single source that, on each subscription, immediately succeeds with a hard-coded app
 * info response whose android entry is AppInfoEntity(1, 16) and whose success flag is set.
 */
package one.credify.core.network.restapi

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

import one.credify.core.entity.AppInfoEntity
import one.credify.core.entity.AppInfoResponse
import one.credify.core.entity.AppInfoResponseData

/** Emit a fixed value for testing of a [AppInfoEntity]. */
object AppVersionInfoOnSubscribe : SingleOnSubscribe<AppInfoResponse> {
  override fun subscribe(emitter: SingleEmitter<AppInfoResponse>) {
    val entity = AppInfoEntity(1, 16)
    val response = AppInfoResponse(AppInfoResponseData(android = entity))
    response.success = true
    // Emits synchronously on the subscribing thread, and onError is never called.
    emitter.onSuccess(response)
  }
}
