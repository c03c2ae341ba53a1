/*
 * Fetches referral lists and starts referrals remotely. It also keeps a synchronous set of status
 * strings and a key-value store of referral levels.
 */
package one.credify.sdk.core.api

import io.reactivex.Single

import one.credify.sdk.core.model.ReferralListInfo
import one.credify.sdk.core.request.GetReferralListParam
import one.credify.sdk.core.request.StartReferralParam

interface CoreReferralApi {
    fun getClaimProviderReferralList(param: GetReferralListParam): Single<ReferralListInfo>
    fun startReferral(param: StartReferralParam) : Single<String>

    /**
     * The status and level calls return directly rather than through Rx types.
     */
    fun getReferralStatusSet() : Set<String>
    fun addReferralStatus(value: String)
    fun removeReferralStatus(value: String)

    fun saveReferralLevel(key: String, value: String)
    fun removeReferralLevel(key: String)
    /**
     * Declared non-null, so an implementation must return some String, or throw, for a key that
     * was never saved.
     */
    fun getReferralLevel(key: String): String
}
