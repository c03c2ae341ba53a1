/*
 * Adapts referral calls from SDK parameter objects to the referral repository. It copies each
 * param into a repository request entity and maps list responses into ReferralListInfo. Status-set
 * and referral-level reads and writes are passed straight to the repository, and this class holds
 * no state of its own.
 */
package one.credify.sdk.core.api.impl

import io.reactivex.Single
import one.credify.core.data.ReferralRepositoryProtocol
import one.credify.core.entity.GetReferralListRequest
import one.credify.core.entity.GetReferralListResponseData
import one.credify.core.entity.StartReferralRequest
import one.credify.sdk.core.api.CoreReferralApi
import one.credify.sdk.core.extension.toData
import one.credify.sdk.core.model.ReferralListInfo
import one.credify.sdk.core.request.GetReferralListParam
import one.credify.sdk.core.request.StartReferralParam

class CoreReferralApiImpl(
    private val mReferralRepository: ReferralRepositoryProtocol
) : CoreReferralApi {
    /**
     * GetReferralListRequest is built from positional arguments (page, limit, status, localId), so
     * their order must match that constructor. In the response, each referral item is converted
     * with toData, while paging fields and the total count are copied unchanged.
     */
    override fun getClaimProviderReferralList(param: GetReferralListParam): Single<ReferralListInfo> {
        return mReferralRepository.getClaimProviderReferralList(
            GetReferralListRequest(
                param.page,
                param.limit,
                param.status,
                param.localId
            )
        ).map { data: GetReferralListResponseData ->
            ReferralListInfo(
                data.page,
                data.limit,
                data.totalCount,
                data.referralList.map { it.toData() }
            )
        }
    }

    /**
     * Eight positional fields are copied into StartReferralRequest, so reordering them would
     * silently swap values. The repository's Single<String> is returned without mapping.
     */
    override fun startReferral(param: StartReferralParam): Single<String> {
        return mReferralRepository.startReferral(
            StartReferralRequest(
                param.credifyId,
                param.organizationId,
                param.phoneNumber,
                param.countryCode,
                param.offerCode,
                param.clientId,
                param.localId,
                param.packageCode
            )
        )
    }

    /**
     * The set belongs to the repository, and addReferralStatus and removeReferralStatus below
     * change it through the repository.
     */
    override fun getReferralStatusSet(): Set<String> {
        return mReferralRepository.referralStatusSet
    }

    override fun addReferralStatus(value: String) {
        mReferralRepository.addReferralStatus(value)
    }

    override fun removeReferralStatus(value: String) {
        mReferralRepository.removeReferralStatus(value)
    }

    /**
     * Referral levels are key-value strings stored by the repository. getReferralLevel reads back
     * what this method saved under the same key.
     */
    override fun saveReferralLevel(key: String, value: String) {
        mReferralRepository.saveReferralLevel(key, value)
    }

    override fun removeReferralLevel(key: String) {
        mReferralRepository.removeReferralLevel(key)
    }

    override fun getReferralLevel(key: String): String {
        return mReferralRepository.getReferralLevel(key)
    }
}
