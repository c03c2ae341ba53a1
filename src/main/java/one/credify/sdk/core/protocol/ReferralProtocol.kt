/*
 * Declares one internal operation that fetches referral list info for the given parameters as an
 * RxJava Single.
 */
package one.credify.sdk.core.protocol

import io.reactivex.Single
import one.credify.sdk.core.model.ReferralListInfo
import one.credify.sdk.core.request.GetReferralListParam

internal interface ReferralProtocol {
    fun getReferralList(param: GetReferralListParam): Single<ReferralListInfo>
}
