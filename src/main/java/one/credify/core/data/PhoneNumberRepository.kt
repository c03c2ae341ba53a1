/*
 * Wraps each set of phone arguments in a PhoneNumberRequest or VerifyPhoneNumberRequest and hands
 * it to the API service. No response is mapped, so results and errors reach the caller exactly as
 * the service emits them.
 */
package one.credify.core.data

import io.reactivex.Maybe
import io.reactivex.Single
import one.credify.core.entity.CommonResponse
import one.credify.core.entity.IdentityResponse
import one.credify.core.entity.PhoneNumberRequest
import one.credify.core.entity.VerifyPhoneNumberRequest
import one.credify.core.network.restapi.NetworkClient

/** Phone number calls of the REST API, each passed straight on. */
class PhoneNumberRepository : PhoneNumberRepositoryProtocol {
    /**
     * This is a getter, not a stored value, so each call uses the service NetworkClient currently
     * caches. Setting NetworkClient.baseUrl clears that cache, and the next call builds a new
     * service.
     */
    private val credifyApiServices get() = NetworkClient.credifyApiService

    override fun resendSMS(phoneNumber: String, countryCode: String): Maybe<CommonResponse> =
        credifyApiServices.resendPhoneNumber(PhoneNumberRequest(phoneNumber, countryCode))

    override fun sendNewPhoneNumber(phoneNumber: String, countryCode: String): Maybe<CommonResponse> =
        credifyApiServices.sendNewPhoneNumber(PhoneNumberRequest(phoneNumber, countryCode))

    override fun verifyPhoneNumber(phoneNumber: String, countryCode: String, code: String): Single<IdentityResponse> =
        credifyApiServices.verifyPhoneNumber(VerifyPhoneNumberRequest(phoneNumber, countryCode, code))

    /**
     * The authorization is passed to the service as its own argument. NetworkClient's interceptor
     * adds an Authorization header only to requests that carry none.
     */
    override fun sendCodeForVerifyingPhoneNumberWithoutLogin(
        authorization: String,
        phoneNumber: String,
        countryCode: String
    ): Single<CommonResponse> = credifyApiServices.sendCodeForVerifyingPhoneNumberWithoutLogin(
        authorization, PhoneNumberRequest(phoneNumber, countryCode)
    )
}
