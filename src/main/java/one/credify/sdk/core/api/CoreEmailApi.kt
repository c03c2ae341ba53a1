package one.credify.sdk.core.api

import io.reactivex.Single

import one.credify.sdk.core.model.Identity

/**
 * Updates an email address, resends a verification code and verifies a code; only verification
 * emits an Identity.
 */
interface CoreEmailApi {
    fun resendEmailVerificationCode(email: String): Single<Boolean>
    fun updateEmail(email: String): Single<Boolean>
    fun verifyEmail(email: String, code: String): Single<Identity>
}
