/*
 * Converts the email repository's replies into RxJava Singles. The resend and update calls each
 * resolve to the reply's success flag. Verification resolves to the returned identity, converted
 * to the SDK model.
 */
package one.credify.sdk.core.domain

import io.reactivex.Single
import one.credify.core.data.EmailRepositoryProtocol
import one.credify.sdk.core.extension.toData
import one.credify.sdk.core.model.Identity

class EmailUseCase(private val mEmailRepository: EmailRepositoryProtocol) :
    EmailUseCaseProtocol {
    override fun resendEmailVerificationCode(email: String): Single<Boolean> =
        mEmailRepository.sendConfirmationEmail(email)
            .toSingle()
            .map {
                it.success
            }

    override fun updateEmail(email: String): Single<Boolean> =
        mEmailRepository.updateEmail(email = email)
            .toSingle()
            .map {
                it.success
            }

    override fun verifyEmail(email: String, code: String): Single<Identity> =
        mEmailRepository.verifyEmail(email, code)
            .map {
                // If the data or the identity is missing, this lambda returns null. RxJava 2 map
                // does not accept a null result, so the Single then fails with an error instead of
                // emitting.
                it.data?.identity?.toData()
            }
}
