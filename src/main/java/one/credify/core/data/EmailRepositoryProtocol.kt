/*
 * Email contract: update and resend return a Maybe, while code verification returns a Single of
 * IdentityResponse.
 */
package one.credify.core.data

import io.reactivex.Maybe
import io.reactivex.Single
import one.credify.core.entity.CommonResponse
import one.credify.core.entity.IdentityResponse

interface EmailRepositoryProtocol {

    fun updateEmail(email: String): Maybe<CommonResponse>

    fun sendConfirmationEmail(email: String): Maybe<CommonResponse>

    fun verifyEmail(email: String, code: String): Single<IdentityResponse>
}
