/*
 * Declares the KYC operations. One uploads three VNPT result JSON strings and returns a KYCStatus.
 * Four Onfido steps work with an applicant id, which getOnfidoKYCApplicantId obtains from a
 * profile.
 */
package one.credify.sdk.core.domain

import io.reactivex.Single
import one.credify.sdk.core.model.KYCStatus
import one.credify.sdk.core.model.Profile

interface KYCUseCaseProtocol {
    fun uploadVNPTKYCResult(
        infoResultJson: String,
        compareResultJson: String,
        livenessCardFrontResultJson: String
    ): Single<KYCStatus>
    fun getOnfidoKYCApplicantId(profile: Profile): Single<String>
    fun getOnfidoKYCToken(applicantId: String, packageName: String): Single<String>
    fun submitOnfidoKYC(applicantId: String): Single<Boolean>
    fun getOnfidoKYCStatus(applicantId: String): Single<KYCStatus>
}
