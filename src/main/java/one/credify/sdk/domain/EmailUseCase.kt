/*
 * Implements the email contract by handing each call straight to the injected CoreEmailApi and
 * returning the Single it gives. No state is kept between calls, so they may come in any order.
 */
package one.credify.sdk.domain

import io.reactivex.Single
import one.credify.sdk.core.api.CoreEmailApi
import one.credify.sdk.core.model.Identity

internal class EmailUseCase(private val mCoreEmailApi: CoreEmailApi) : EmailUseCaseProtocol {
    override fun resendEmailVerificationCode(email: String): Single<Boolean> =
        mCoreEmailApi.resendEmailVerificationCode(email)

    override fun updateEmail(email: String): Single<Boolean> = mCoreEmailApi.updateEmail(email)

    override fun verifyEmail(email: String, code: String): Single<Identity> =
        mCoreEmailApi.verifyEmail(email, code)
}
