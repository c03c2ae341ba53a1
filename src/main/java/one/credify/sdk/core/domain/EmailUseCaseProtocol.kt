/*
 * Declares the email operations of the domain layer, each delivering a single result
 * asynchronously.
 */
package one.credify.sdk.core.domain

import io.reactivex.Single
import one.credify.sdk.core.model.Identity

interface EmailUseCaseProtocol {
    fun resendEmailVerificationCode(email: String): Single<Boolean>
    fun updateEmail(email: String): Single<Boolean>
    fun verifyEmail(email: String, code: String): Single<Identity>
}
