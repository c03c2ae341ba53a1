/*
 * Offers two KYC paths. One uploads three JSON result strings with a name and a flag to update
 * identity. The other runs an applicant-id flow of token, submission and status.
 */
package one.credify.sdk.core.api

import io.reactivex.Single

import one.credify.sdk.core.model.KYCStatus
import one.credify.sdk.core.model.Name
import one.credify.sdk.core.model.Profile

interface CoreKYCApi {
    fun uploadVNPTKYCResult(infoResultJson : String, compareResultJson : String, livenessFaceResultJson : String, name : Name, shouldUpdateIdentity : Boolean) : Single<KYCStatus>

    /**
     * Emits a String, while the token, submit and status calls each take an applicantId String.
     */
    fun getOnfidoKYCApplicantId(profile: Profile) : Single<String>
    fun getOnfidoKYCToken(applicantId: String, packageName : String) : Single<String>
    fun submitOnfidoKYC(applicantId: String): Single<Boolean>
    fun getOnfidoKYCStatus(applicantId: String): Single<KYCStatus>
}
