/*
 * Declares the phone-number operations: sending and resending verification codes, updating a
 * number and verifying it with a code, each returning a Single.
 */
package one.credify.sdk.domain

import io.reactivex.Single
import one.credify.sdk.core.model.Identity
import one.credify.sdk.core.model.Phone

interface PhoneNumberUseCaseProtocol {
    fun resendPhoneNumberVerificationCode(phone: Phone): Single<Boolean>
    fun updatePhoneNumber(phone: Phone): Single<Boolean>
    fun verifyPhoneNumber(phone: Phone, code: String): Single<Identity>
    fun sendCodeForVerifyingPhoneNumberWithoutLogin(phone: Phone): Single<Boolean>
}
