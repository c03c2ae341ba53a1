/*
 * Forwards each phone-number call unchanged to the injected CorePhoneNumberApi, adding no caching,
 * threading or error handling, so each returned Single behaves as the API's does.
 */
package one.credify.sdk.domain

import io.reactivex.Single
import one.credify.sdk.core.api.CorePhoneNumberApi
import one.credify.sdk.core.model.Identity
import one.credify.sdk.core.model.Phone

class PhoneNumberUseCase(private val mCorePhoneNumberApi: CorePhoneNumberApi) :
    PhoneNumberUseCaseProtocol {

    override fun resendPhoneNumberVerificationCode(phone: Phone): Single<Boolean> {
        return mCorePhoneNumberApi.resendPhoneNumberVerificationCode(phone)
    }

    override fun updatePhoneNumber(phone: Phone): Single<Boolean> {
        return mCorePhoneNumberApi.updatePhoneNumber(phone)
    }

    /**
     * Only verification yields an Identity; the other calls report their outcome as a Boolean.
     */
    override fun verifyPhoneNumber(phone: Phone, code: String): Single<Identity> {
        return mCorePhoneNumberApi.verifyPhoneNumber(phone, code)
    }

    override fun sendCodeForVerifyingPhoneNumberWithoutLogin(phone: Phone): Single<Boolean> {
        return mCorePhoneNumberApi.sendCodeForVerifyingPhoneNumberWithoutLogin(phone)
    }
}
