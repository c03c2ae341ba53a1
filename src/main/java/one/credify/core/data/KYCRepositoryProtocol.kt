/*
 * Declares the KYC operations: tracking a local processing id, requesting an SDK token, submitting
 * checks, refreshing status, starting KYC and uploading results. Network-style calls return RxJava
 * `Maybe` or `Single`, while the processing-id and identity-error methods return plain values.
 */
package one.credify.core.data

import io.reactivex.Maybe
import io.reactivex.Single
import one.credify.core.entity.KYCStartResponse
import one.credify.core.entity.KYCStatusResponse
import one.credify.core.entity.OnfidoSdkTokenResponse
import one.credify.core.entity.ProfileEntity
import one.credify.core.entity.SubmitCheckKycResponse
import one.credify.core.entity.UploadKYCRequest
import one.credify.core.model.IdentityProvider

interface KYCRepositoryProtocol {

    fun getKycProcessingId(): String
    fun generateSdkToken(applicantId: String, applicationId: String): Maybe<OnfidoSdkTokenResponse>
    fun submitCheckKyc(applicantId: String, provider: IdentityProvider): Maybe<SubmitCheckKycResponse>
    fun recordKYCProcessing(id: String)
    fun resetKYCProcessing()
    fun isKYCProcessing(): Boolean
    fun refreshKYCStatus(applicantId: String, provider: IdentityProvider): Maybe<KYCStatusResponse>
    fun addIdentityError(identityName: String)
    fun startKYC(profile: ProfileEntity, provider: IdentityProvider): Single<KYCStartResponse>
    fun uploadKYCResult(params: UploadKYCRequest): Single<KYCStatusResponse>
}
