/*
 * Declares password authentication by phone or by identifier. Each is offered twice: one form
 * returns an RxJava Single, and the other hands the result to a callback.
 */
package one.credify.sdk.core.protocol

import io.reactivex.Single
import one.credify.sdk.core.callback.AuthenticateWithPasswordCallback
import one.credify.sdk.core.model.Authentication
import one.credify.sdk.core.model.Phone

internal interface AccountProtocol {
    fun authenticateWithPassword(phone: Phone, password: String): Single<Authentication>

    /**
     * This callback form of the phone overload returns Unit, so the result arrives only through
     * the callback.
     */
    fun authenticateWithPassword(phone: Phone, password: String, callback: AuthenticateWithPasswordCallback)

    fun authenticateWithPassword(credifyId: String, password: String): Single<Authentication>

    fun authenticateWithPassword(credifyId: String, password: String, callback: AuthenticateWithPasswordCallback)
}
