/*
 * Implements the core email API by passing each call to the email repository and mapping the reply
 * with a stateless mapper. Resend and update reduce a common response to its success flag, and
 * verification yields an Identity.
 */
package one.credify.sdk.core.api.impl

import io.reactivex.Single
import one.credify.core.data.EmailRepositoryProtocol
import one.credify.sdk.core.api.CoreEmailApi
import one.credify.sdk.core.model.Identity

class CoreEmailApiImpl(private val mEmailRepository: EmailRepositoryProtocol) : CoreEmailApi {

    override fun resendEmailVerificationCode(email: String): Single<Boolean> {
        return mEmailRepository.sendConfirmationEmail(email).toSingle().map(ResendEmailResultMapper)
    }

    override fun updateEmail(email: String): Single<Boolean> {
        return mEmailRepository.updateEmail(email).toSingle().map(UpdateEmailResultMapper)
    }

    override fun verifyEmail(email: String, code: String): Single<Identity> {
        return mEmailRepository.verifyEmail(email, code).map(VerifyEmailIdentityMapper)
    }

}
