/*
 * Sends email update, confirmation resend and code verification requests straight to the remote
 * API. Each argument is wrapped in its request body, and no state is kept locally.
 */
package one.credify.core.data

import io.reactivex.Maybe
import io.reactivex.Single
import one.credify.core.entity.CommonResponse
import one.credify.core.entity.EmailRequest
import one.credify.core.entity.IdentityResponse
import one.credify.core.entity.UpdateEmailRequest
import one.credify.core.entity.VerifyEmailRequest
import one.credify.core.network.restapi.CredifyApiServices
import one.credify.core.network.restapi.NetworkClient

class EmailRepository : EmailRepositoryProtocol {

    /**
     * Fetched eagerly when the repository is constructed, unlike the lazy field in
     * ClaimRepository.
     */
    private val credifyApiServices: CredifyApiServices =
        NetworkClient.credifyApiService

    override fun updateEmail(email: String): Maybe<CommonResponse> {
        return credifyApiServices.updateEmail(UpdateEmailRequest(email))
    }

    /**
     * Goes through the API's resendEmail call.
     */
    override fun sendConfirmationEmail(email: String): Maybe<CommonResponse> {
        return credifyApiServices.resendEmail(EmailRequest(email))
    }

    override fun verifyEmail(email: String, code: String): Single<IdentityResponse> {
        return credifyApiServices
            .verifyEmail(VerifyEmailRequest(email, code))
    }
}
