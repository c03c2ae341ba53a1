/*
 * Handles referrals by delegating storage and network calls to the referral and account APIs. A
 * cached set of referral statuses and keyed referral levels are read and written through the
 * referral API. showReferralResult reads that set and fetches the user's completed referrals. It
 * keeps only the referrals whose status key is cached, then shows them in a dialog or reports the
 * outcome through the supplied callback.
 */
package one.credify.sdk.domain

import android.annotation.SuppressLint
import android.content.Context
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import one.credify.sdk.CredifySDK
import one.credify.sdk.core.api.CoreAccountApi
import one.credify.sdk.core.api.CoreReferralApi
import one.credify.sdk.core.model.ReferralListInfo
import one.credify.sdk.core.model.ReferralStatus
import one.credify.sdk.core.model.UserProfile
import one.credify.sdk.core.request.GetReferralListParam
import one.credify.sdk.core.request.StartReferralParam
import one.credify.sdk.core.util.StringUtils
import one.credify.sdk.scenes.offer.redeemSuccess.RedeemOfferSuccessDialog
import one.credify.sdk.utils.StringUtil

class ReferralUseCase(
    private val mCoreAccountApi: CoreAccountApi,
    private val mCoreReferralApi: CoreReferralApi,
    private val mMarketApiKey: String
) : ReferralUseCaseProtocol {

    /**
     * Start a referral with the given parameters
     */
    override fun startReferral(param: StartReferralParam): Single<String> {
        return mCoreReferralApi.startReferral(param)
    }

    /**
     * A list of referral status for caching
     */
    override fun getReferralStatusSet(): Set<String> {
        return mCoreReferralApi.getReferralStatusSet()
    }

    /**
     * Save referral status for caching device
     */
    override fun addReferralStatus(value: String) {
        return mCoreReferralApi.addReferralStatus(value)
    }

    /**
     * Remove referral status for caching device
     */
    override fun removeReferralStatus(value: String) {
        return mCoreReferralApi.removeReferralStatus(value)
    }

    /**
     * Get a list of referrals
     */
    override fun getClaimProviderReferralList(param: GetReferralListParam): Single<ReferralListInfo> {
        // The token request runs first and its value is discarded; the list request starts only
        // after it succeeds, and a token error ends the Single without fetching the list.
        return mCoreAccountApi.getAccessTokenByMarketApiKey(mMarketApiKey)
            .flatMap {
                mCoreReferralApi.getClaimProviderReferralList(param)
            }
    }

    /**
     * Show a dialog present user offer referral result
     */
    @SuppressLint("CheckResult")
    override fun showReferralResult(
        context: Context,
        userProfile: UserProfile,
        marketName: String?,
        callback: CredifySDK.OnShowReferralResultCallback
    ) {

        val currentUserId = userProfile.id
        // The cached set is read once, before the request, so statuses added while the request is
        // in flight are not seen by the filter.
        val referralStatusSet = getReferralStatusSet()

        // Only the first page of up to 50 completed referrals for this user is examined; work runs
        // on the io scheduler and results arrive on the main thread, where the dialog is created.
        getClaimProviderReferralList(
            GetReferralListParam(
                page = 1,
                limit = 50,
                status = ReferralStatus.COMPLETED.name,
                localId = currentUserId
            )
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ referralListInfo ->
                try {
                    val referralList = referralListInfo.referralList
                        .filter { referral ->
                            val status = StringUtil.buildReferralStatusForCaching(
                                currentUserId, referral.offer.offerCode
                            )

                            // A referral is kept only if the server marks it COMPLETED and the key
                            // built from the user id and its offer code is in the cached set.
                            referral.status === ReferralStatus.COMPLETED && referralStatusSet.contains(status)
                        }

                    // Nothing to show: just report that the flow is closed
                    if (referralList.isEmpty()) {
                        callback.onClose()
                        return@subscribe
                    }

                    // An explicit market name wins; otherwise the application's own name is shown
                    // in the dialog.
                    val appName = marketName ?: StringUtils.getApplicationName(context)

                    // Show dialog for referral list
                    val dialog = RedeemOfferSuccessDialog(
                        context,
                        currentUserId,
                        referralList,
                        appName
                    )
                    dialog.show()
                    callback.onShow()
                    // onShow fires right after the dialog appears, and onClose fires when it is
                    // dismissed, matching the empty-list path.
                    dialog.setOnDismissListener { callback.onClose() }

                } catch (e: Exception) {
                    // Failures while filtering or building the dialog go to onError here; errors
                    // from the stream itself are wrapped in an Exception by the handler below.
                    callback.onError(e)
                }
            }, { e ->
                callback.onError(Exception(e))
            })
    }

    /**
     * Save a referral level for the caching device
     */
    override fun saveReferralLevel(key: String, value: String) {
        mCoreReferralApi.saveReferralLevel(key, value)
    }

    /**
     * Remove a referral level for the caching device
     */
    override fun removeReferralLevel(key: String) {
        mCoreReferralApi.removeReferralLevel(key)
    }

    /**
     * Get a referral level for the caching device
     */
    override fun getReferralLevel(key: String): String {
        return mCoreReferralApi.getReferralLevel(key)
    }
}
