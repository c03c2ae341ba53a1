package one.credify.core.data

import io.reactivex.Single
import one.credify.core.entity.GetReferralListRequest
import one.credify.core.entity.GetReferralListResponseData
import one.credify.core.entity.StartReferralRequest

/**
 * Referral calls of the REST API and the referral state kept on this device.
 */
interface ReferralRepositoryProtocol {
    fun getClaimProviderReferralList(request: GetReferralListRequest): Single<GetReferralListResponseData>

    /** Emits the deep link that continues the referral. */
    fun startReferral(request: StartReferralRequest): Single<String>

    /** The referrals this device has seen, as keys made by StringUtil.buildReferralStatusForCaching. */
    val referralStatusSet: Set<String>

    fun addReferralStatus(value: String)

    fun removeReferralStatus(value: String)

    /**
     * key is used as the stored key exactly as given, in the same store getReferralLevel reads.
     */
    fun saveReferralLevel(key: String, value: String)

    fun removeReferralLevel(key: String)

    /** "" when no level is saved under the key. */
    fun getReferralLevel(key: String): String
}
