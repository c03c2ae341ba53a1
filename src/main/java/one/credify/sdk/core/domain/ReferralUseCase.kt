/*
 * Forwards referral calls to the referral repository. Starting a referral repacks the parameter
 * into a StartReferralRequest and returns the repository's Single unchanged. The status set is
 * read and changed only through the repository, and this class keeps no copy of it.
 */
package one.credify.sdk.core.domain

import io.reactivex.Single
import one.credify.core.data.ReferralRepositoryProtocol
import one.credify.core.entity.StartReferralRequest
import one.credify.sdk.core.request.StartReferralParam

internal class ReferralUseCase(
    private val mReferralRepository: ReferralRepositoryProtocol
) : ReferralUseCaseProtocol{

    override fun startReferral(param: StartReferralParam): Single<String> {
        // The fields go in the order the constructor takes them, and the phone number and country
        // code are passed as given, with no formatting or hashing.
        return mReferralRepository.startReferral(
            StartReferralRequest(
                param.credifyId,
                param.organizationId,
                param.phoneNumber,
                param.countryCode,
                param.offerCode,
                param.clientId,
                param.localId
            )

        )
    }

    override fun getReferralStatusMap(): Set<String> {
        return mReferralRepository.getReferralStatusMap()
    }

    override fun addReferralStatus(value: String) {
        mReferralRepository.addReferralStatus(value)
    }

    override fun removeReferralStatus(value: String) {
        mReferralRepository.removeReferralStatus(value)
    }
}
