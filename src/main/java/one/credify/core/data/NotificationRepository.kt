/*
 * Exposes notification state held in `SharedPrefs`: a live flag relay and the recorded identity
 * errors.
 */
package one.credify.core.data

import com.jakewharton.rxrelay2.BehaviorRelay

class NotificationRepository : NotificationRepositoryProtocol {
    override fun getHasNotification(): BehaviorRelay<Boolean> = SharedPrefs.hasNotification

    /**
     * Returns a separate mutable list copy of the stored errors.
     */
    override fun getIdentityErrorList(): MutableList<String> = SharedPrefs.identityErrorList.toMutableList()
}
