/*
 * Wraps phone-number operations for the SDK. Each method unpacks a Phone into its number and
 * country code, calls the phone-number repository, and reduces the response to either its success
 * flag or a converted Identity. The account repository is used by only one method, to get a token
 * before sending a code.
 */
package one.credify.sdk.core.api.impl

import io.reactivex.Single
import one.credify.core.data.AccountRepositoryProtocol
import one.credify.core.data.PhoneNumberRepositoryProtocol
import one.credify.sdk.core.api.CorePhoneNumberApi
import one.credify.sdk.core.extension.toData
import one.credify.sdk.core.model.Identity
import one.credify.sdk.core.model.Phone

class CorePhoneNumberApiImpl(
    private val mAccountRepository: AccountRepositoryProtocol,
    private val mPhoneNumberRepository: PhoneNumberRepositoryProtocol,
    private val mCredifyApiKey: String
) : CorePhoneNumberApi {
    /**
     * Converts the repository result to a Single, then keeps only its success field, so callers
     * see a plain Boolean.
     */
    override fun resendPhoneNumberVerificationCode(phone: Phone): Single<Boolean> {
        return mPhoneNumberRepository.resendSMS(phone.phoneNumber, phone.countryCode).toSingle()
            .map { it.success }
    }

    override fun updatePhoneNumber(phone: Phone): Single<Boolean> {
        return mPhoneNumberRepository.sendNewPhoneNumber(phone.phoneNumber, phone.countryCode)
            .toSingle().map { it.success }
    }

    /**
     * The Identity comes from the nested data.identity of the response, converted with toData.
     */
    override fun verifyPhoneNumber(phone: Phone, code: String): Single<Identity> {
        return mPhoneNumberRepository.verifyPhoneNumber(phone.phoneNumber, phone.countryCode, code)
            .map { data ->
                data.data?.identity?.toData()
            }
    }

    /**
     * Runs two requests in sequence. First it exchanges mCredifyApiKey for an access token.
     * flatMap subscribes to the send request only after the token request succeeds, so a failed
     * token lookup ends the chain without sending.
     */
    override fun sendCodeForVerifyingPhoneNumberWithoutLogin(phone: Phone): Single<Boolean> {
        return mAccountRepository.getAccessTokenByApiKey(mCredifyApiKey)
            .flatMap {
              // If the response carries no token, the code request is still sent, with nothing
              // after the Bearer prefix.
              val token = it.data?.accessToken ?: ""
                mPhoneNumberRepository.sendCodeForVerifyingPhoneNumberWithoutLogin(
                "Bearer $token",
                phone.phoneNumber,
                phone.countryCode
            )
        }.map { it.success }
    }
}
