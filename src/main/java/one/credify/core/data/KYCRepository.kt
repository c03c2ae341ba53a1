/*
 * Drives identity verification. An SDK token comes from the Onfido service, while starting KYC,
 * submitting checks, refreshing status and uploading results go to the Credify API. The id of an
 * in-progress check lives in SharedPrefs: recordKYCProcessing sets it, resetKYCProcessing clears
 * it to null, and isKYCProcessing and getKycProcessingId read it.
 */
package one.credify.core.data

import io.reactivex.Maybe
import io.reactivex.Single
import one.credify.core.entity.KYCStartRequest
import one.credify.core.entity.KYCStartResponse
import one.credify.core.entity.KYCStatusResponse
import one.credify.core.entity.OnfidoSdkTokenRequest
import one.credify.core.entity.OnfidoSdkTokenResponse
import one.credify.core.entity.ProfileEntity
import one.credify.core.entity.RefreshKYCStatusRequest
import one.credify.core.entity.SubmitCheckKycRequest
import one.credify.core.entity.SubmitCheckKycResponse
import one.credify.core.entity.UploadKYCRequest
import one.credify.core.model.IdentityProvider
import one.credify.core.network.restapi.CredifyApiServices
import one.credify.core.network.restapi.NetworkClient
import one.credify.core.network.restapi.OnfidoApiServices

class KYCRepository : KYCRepositoryProtocol {

    private val onfidoApiServices: OnfidoApiServices =
        NetworkClient.onfidoApiService

    private val credifyApiServices: CredifyApiServices =
        NetworkClient.credifyApiService

    override fun getKycProcessingId(): String {
        // Returns an empty string when nothing is recorded, which cannot be told apart from a
        // recorded empty id. isKYCProcessing treats both as not processing.
        return SharedPrefs.kycProcessingId ?: ""
    }

    override fun generateSdkToken(applicantId: String, applicationId: String): Maybe<OnfidoSdkTokenResponse> {
        val tokenRequest = OnfidoSdkTokenRequest(applicantId, applicationId)
        return onfidoApiServices.requestToken(tokenRequest)
    }

    override fun submitCheckKyc(applicantId: String, provider: IdentityProvider): Maybe<SubmitCheckKycResponse> {
        return credifyApiServices
            .submitCheckKyc(SubmitCheckKycRequest(applicantId, provider.name))
    }

    override fun refreshKYCStatus(applicantId: String, provider: IdentityProvider): Maybe<KYCStatusResponse> {
        return credifyApiServices.refreshKYCStatus(RefreshKYCStatusRequest(applicantId, provider.name))
    }

    override fun recordKYCProcessing(id: String) {
        SharedPrefs.kycProcessingId = id
    }

    override fun resetKYCProcessing() {
        SharedPrefs.kycProcessingId = null
    }

    override fun isKYCProcessing(): Boolean {
        // Null and empty both count as not processing, which matches the null that
        // resetKYCProcessing writes.
        return !SharedPrefs.kycProcessingId.isNullOrEmpty()
    }

    override fun addIdentityError(identityName: String) {
        // Delegates entirely to SharedPrefs.addIdentityError, so nothing here goes over the
        // network.
        SharedPrefs.addIdentityError(identityName)
    }

    override fun startKYC(profile: ProfileEntity, provider: IdentityProvider): Single<KYCStartResponse> {
        return credifyApiServices.startKYC(KYCStartRequest(profile, provider))
    }

    override fun uploadKYCResult(params: UploadKYCRequest): Single<KYCStatusResponse> {
        return credifyApiServices.uploadKYCResult(params)
    }
}
