/*
 * Declares email operations: resending a verification code, changing the address, and verifying it
 * with a code.
 */
package one.credify.sdk.domain

import io.reactivex.Single
import one.credify.sdk.core.model.Identity

interface EmailUseCaseProtocol {
    fun resendEmailVerificationCode(email: String): Single<Boolean>
    fun updateEmail(email: String): Single<Boolean>
    fun verifyEmail(email: String, code: String): Single<Identity>
}
