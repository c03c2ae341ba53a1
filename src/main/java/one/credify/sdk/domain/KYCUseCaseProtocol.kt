/*
 * Declares KYC operations: uploading one set of check results as three JSON strings plus a name,
 * and applicant-based calls for the id, a token, submission and status, each as a Single.
 */
package one.credify.sdk.domain

import io.reactivex.Single
import one.credify.sdk.core.model.KYCStatus
import one.credify.sdk.core.model.Name
import one.credify.sdk.core.model.Profile

interface KYCUseCaseProtocol {
    fun uploadVNPTKYCResult(
        infoResultJson: String,
        compareResultJson: String,
        livenessFaceResultJson: String,
        name: Name,
        shouldUpdateIdentity: Boolean
    ): Single<KYCStatus>

    fun getOnfidoKYCApplicantId(profile: Profile): Single<String>
    fun getOnfidoKYCToken(applicantId: String, packageName: String): Single<String>
    fun submitOnfidoKYC(applicantId: String): Single<Boolean>
    fun getOnfidoKYCStatus(applicantId: String): Single<KYCStatus>
}
