/*
 * Referral operations: start a referral for a Single string result, and read, add or remove status
 * strings.
 */
package one.credify.sdk.core.domain

import io.reactivex.Single
import one.credify.sdk.core.request.StartReferralParam

interface ReferralUseCaseProtocol {

    fun startReferral(param: StartReferralParam): Single<String>

    fun getReferralStatusMap(): Set<String>

    fun addReferralStatus(value: String)

    fun removeReferralStatus(value: String)
}
