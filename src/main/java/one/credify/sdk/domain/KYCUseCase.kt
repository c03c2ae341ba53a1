/*
 * Implements the KYC contract as a stateless pass-through to the injected CoreKYCApi. It forwards
 * arguments in the same order and returns each Single unchanged, so errors and threading are
 * whatever that API gives.
 */
package one.credify.sdk.domain

import io.reactivex.Single
import one.credify.sdk.core.api.CoreKYCApi
import one.credify.sdk.core.model.KYCStatus
import one.credify.sdk.core.model.Name
import one.credify.sdk.core.model.Profile

internal class KYCUseCase(private val mCoreKYCApi: CoreKYCApi) :
    KYCUseCaseProtocol {

    /**
     * The three result arguments are JSON strings forwarded unparsed, and shouldUpdateIdentity is
     * only passed along; nothing is checked here.
     */
    override fun uploadVNPTKYCResult(
        infoResultJson: String,
        compareResultJson: String,
        livenessFaceResultJson: String,
        name: Name,
        shouldUpdateIdentity: Boolean
    ): Single<KYCStatus> {
        return mCoreKYCApi.uploadVNPTKYCResult(
            infoResultJson,
            compareResultJson,
            livenessFaceResultJson,
            name,
            shouldUpdateIdentity
        )
    }

    /**
     * The emitted applicant id is not stored here, so the caller must keep it for the token,
     * submit and status calls that take it.
     */
    override fun getOnfidoKYCApplicantId(profile: Profile): Single<String> {
        return mCoreKYCApi.getOnfidoKYCApplicantId(profile)
    }

    override fun getOnfidoKYCToken(
        applicantId: String,
        packageName: String
    ): Single<String> {
        return mCoreKYCApi.getOnfidoKYCToken(applicantId, packageName)
    }

    override fun submitOnfidoKYC(applicantId: String): Single<Boolean> {
        return mCoreKYCApi.submitOnfidoKYC(applicantId)
    }

    override fun getOnfidoKYCStatus(applicantId: String): Single<KYCStatus> {
        return mCoreKYCApi.getOnfidoKYCStatus(applicantId)
    }
}
