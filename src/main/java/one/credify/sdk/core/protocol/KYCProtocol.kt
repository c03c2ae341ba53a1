/*
 * Declares internal KYC operations: uploading VNPT result JSON strings, and the Onfido steps of
 * getting an applicant id, getting a token, submitting and checking status. Every operation comes
 * as a pair, one returning an RxJava Single and one taking a callback and returning Unit. The
 * token, submit and status calls each take an applicant id String, the kind of value
 * getOnfidoKYCApplicantId yields.
 */
package one.credify.sdk.core.protocol

import io.reactivex.Single
import one.credify.sdk.core.callback.GetOnfidoKYCApplicantIdCallback
import one.credify.sdk.core.callback.GetOnfidoKYCStatusCallback
import one.credify.sdk.core.callback.GetOnfidoKYCTokenCallback
import one.credify.sdk.core.callback.SubmitOnfidoKYCCallback
import one.credify.sdk.core.callback.VNPTKYCResultCallback
import one.credify.sdk.core.model.KYCStatus
import one.credify.sdk.core.model.Profile

internal interface KYCProtocol {

    /**
     * Upload VNPT KYC verification result.
     */
    fun uploadVNPTKYCResult(
        infoResultJson: String,
        compareResultJson: String,
        livenessCardFrontResultJson: String
    ): Single<KYCStatus>

    /**
     * This is the callback twin of the Single form above, taking the same three JSON strings in
     * the same order.
     */
    fun uploadVNPTKYCResult(
        infoResultJson: String,
        compareResultJson: String,
        livenessCardFrontResultJson: String,
        callback: VNPTKYCResultCallback
    )


    /**
     * Get Onfido applicant_id for Onfido KYC process.
     */
    fun getOnfidoKYCApplicantId(profile: Profile): Single<String>

    /**
     * The callback variant takes the same Profile and returns nothing.
     */
    fun getOnfidoKYCApplicantId(profile: Profile, callback: GetOnfidoKYCApplicantIdCallback)


    /**
     * Get Onfido KYC token for Onfido KYC process.
     */
    fun getOnfidoKYCToken(applicantId: String, packageName: String): Single<String>

    /**
     * Both forms take the packageName along with the applicant id.
     */
    fun getOnfidoKYCToken(applicantId: String, packageName: String, callback: GetOnfidoKYCTokenCallback)


    /**
     * Submit Onfido KYC process.
     */
    fun submitOnfidoKYC(applicantId: String): Single<Boolean>

    /**
     * The callback variant submits the same applicant id.
     */
    fun submitOnfidoKYC(applicantId: String, callback: SubmitOnfidoKYCCallback)


    /**
     * Get Onfido KYC status for a specific applicant.
     */
    fun getOnfidoKYCStatus(applicantId: String): Single<KYCStatus>

    /**
     * The callback variant queries the status for the same applicant id.
     */
    fun getOnfidoKYCStatus(applicantId: String, callback: GetOnfidoKYCStatusCallback)
}
