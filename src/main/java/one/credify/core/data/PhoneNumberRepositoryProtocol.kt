/*
 * Declares the phone number calls: sending a code to a new number, resending it, verifying it, and
 * sending a code before login.
 */
package one.credify.core.data

import io.reactivex.Maybe
import io.reactivex.Single
import one.credify.core.entity.CommonResponse
import one.credify.core.entity.IdentityResponse

interface PhoneNumberRepositoryProtocol {
    /**
     * resendSMS and sendNewPhoneNumber return Maybe, so they may complete with no response.
     */
    fun resendSMS(phoneNumber: String, countryCode: String): Maybe<CommonResponse>

    fun sendNewPhoneNumber(phoneNumber: String, countryCode: String): Maybe<CommonResponse>

    fun verifyPhoneNumber(phoneNumber: String, countryCode: String, code: String): Single<IdentityResponse>

    fun sendCodeForVerifyingPhoneNumberWithoutLogin(
        authorization: String,
        phoneNumber: String,
        countryCode: String
    ): Single<CommonResponse>
}
