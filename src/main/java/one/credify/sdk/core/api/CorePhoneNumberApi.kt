/*
 * Updates a phone number, resends or sends verification codes, and verifies a code; verification
 * emits the Identity.
 */
package one.credify.sdk.core.api

import io.reactivex.Single

import one.credify.sdk.core.model.Identity
import one.credify.sdk.core.model.Phone

interface CorePhoneNumberApi {
    fun resendPhoneNumberVerificationCode(phone : Phone): Single<Boolean>
    fun updatePhoneNumber(phone: Phone): Single<Boolean>
    fun verifyPhoneNumber(phone : Phone, code : String): Single<Identity>

    /**
     * This is the only call here named for use without login; it sends a code to the given Phone.
     */
    fun sendCodeForVerifyingPhoneNumberWithoutLogin(phone : Phone) : Single<Boolean>
}
