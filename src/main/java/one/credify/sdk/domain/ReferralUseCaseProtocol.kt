/*
 * Declares the referral operations: starting a referral and fetching a claim provider's referral
 * list as RxJava Singles, keeping a set of status strings and string levels by key, and showing a
 * referral result through a callback.
 */
package one.credify.sdk.domain

import android.content.Context
import io.reactivex.Single
import one.credify.sdk.CredifySDK
import one.credify.sdk.core.model.ReferralListInfo
import one.credify.sdk.core.model.UserProfile
import one.credify.sdk.core.request.GetReferralListParam
import one.credify.sdk.core.request.StartReferralParam

interface ReferralUseCaseProtocol {
    fun startReferral(param: StartReferralParam): Single<String>
    fun getReferralStatusSet(): Set<String>
    fun addReferralStatus(value: String)
    fun removeReferralStatus(value: String)
    fun saveReferralLevel(key: String, value: String)
    fun removeReferralLevel(key: String)
    /**
     * The return type is a non-null String, so an implementation must decide what to return for a
     * key that was never saved.
     */
    fun getReferralLevel(key: String): String
    fun getClaimProviderReferralList(param: GetReferralListParam): Single<ReferralListInfo>
    fun showReferralResult(
        context: Context,
        userProfile: UserProfile,
        marketName: String?,
        callback: CredifySDK.OnShowReferralResultCallback
    )
}
