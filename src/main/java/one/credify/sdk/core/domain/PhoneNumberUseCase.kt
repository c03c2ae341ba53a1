/*
 * Passes phone numbers to the phone number repository and reduces its replies to what callers
 * need. Resend and update turn the repository stream into a Single and keep only its success flag.
 * Verification sends the number, country code and code, then converts the returned identity.
 */
package one.credify.sdk.core.domain

import io.reactivex.Single
import one.credify.core.data.PhoneNumberRepositoryProtocol
import one.credify.sdk.core.extension.toData
import one.credify.sdk.core.model.Identity
import one.credify.sdk.core.model.Phone

internal class PhoneNumberUseCase(private val mPhoneNumberRepository: PhoneNumberRepositoryProtocol) : PhoneNumberUseCaseProtocol{

    override fun resendPhoneNumberVerificationCode(phone: Phone): Single<Boolean> {
        return mPhoneNumberRepository
            .resendSMS(phone.phoneNumber, phone.countryCode)
            .toSingle().map {
                it.success
            }

    }

    override fun updatePhoneNumber(phone: Phone): Single<Boolean> {
        return mPhoneNumberRepository
            .sendNewPhoneNumber(phone.phoneNumber, phone.countryCode)
            .toSingle().map {
            it.success
        }
    }

    /**
     * The identity is read through the response's optional data field and converted with toData.
     */
    override fun verifyPhoneNumber(phone: Phone, code: String): Single<Identity> {
        return mPhoneNumberRepository
            .verifyPhoneNumber(
                phone.phoneNumber,
                phone.countryCode,
                code)
            .map { it ->
                it.data?.identity?.toData()}
    }
}
