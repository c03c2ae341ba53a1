/*
 * Gives read access to the notification flag relay and the identity errors.
 */
package one.credify.core.data

import com.jakewharton.rxrelay2.BehaviorRelay

interface NotificationRepositoryProtocol {
    fun getHasNotification(): BehaviorRelay<Boolean>
    fun getIdentityErrorList(): List<String>
}
