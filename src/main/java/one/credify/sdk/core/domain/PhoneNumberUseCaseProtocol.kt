/*
 * Phone number operations: resend a verification code, replace the number, and verify it with a
 * code.
 */
package one.credify.sdk.core.domain

import io.reactivex.Single
import one.credify.sdk.core.model.Identity
import one.credify.sdk.core.model.Phone

interface PhoneNumberUseCaseProtocol{
    fun resendPhoneNumberVerificationCode(phone: Phone): Single<Boolean>
    fun updatePhoneNumber(phone: Phone): Single<Boolean>
    fun verifyPhoneNumber(phone: Phone, code: String): Single<Identity>
}
