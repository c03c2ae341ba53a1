/*
 * Maps the two referral network calls to their payloads and passes cached referral state straight
 * to SharedPrefs. Both network results fail with IllegalStateException when the response lacks
 * data, so subscribers get an error rather than a null.
 */
package one.credify.core.data

import io.reactivex.Single
import one.credify.core.entity.GetReferralListRequest
import one.credify.core.entity.GetReferralListResponseData
import one.credify.core.entity.StartReferralRequest
import one.credify.core.network.restapi.NetworkClient

/** Referral calls of the REST API, and the referral state kept in SharedPrefs. */
class ReferralRepository : ReferralRepositoryProtocol {
    private val credifyApiServices get() = NetworkClient.credifyApiService

    /**
     * The request's page, limit, status and localId go to the service as separate arguments.
     */
    override fun getClaimProviderReferralList(request: GetReferralListRequest): Single<GetReferralListResponseData> =
        credifyApiServices.getClaimProviderReferralList(request.page, request.limit, request.status, request.localId)
            .map { it.data ?: throw IllegalStateException("referral list without data") }

    override fun startReferral(request: StartReferralRequest): Single<String> =
        credifyApiServices.startReferral(request).map {
            // A data field that is missing or is not a String fails the Single.
            it.data as? String ?: throw IllegalStateException("referral started without a deep link")
        }

    /**
     * Each of these reads or writes SharedPrefs directly, and this class keeps no copy.
     */
    override val referralStatusSet: Set<String>
        get() = SharedPrefs.getReferralStatusSet()

    override fun addReferralStatus(value: String) = SharedPrefs.addReferralStatus(value)

    override fun removeReferralStatus(value: String) = SharedPrefs.removeReferralStatus(value)

    override fun saveReferralLevel(key: String, value: String) = SharedPrefs.saveValue(key, value)

    override fun removeReferralLevel(key: String) = SharedPrefs.removeValue(key)

    override fun getReferralLevel(key: String): String = SharedPrefs.getValue(key)
}
