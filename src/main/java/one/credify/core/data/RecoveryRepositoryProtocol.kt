package one.credify.core.data

import io.reactivex.Maybe
import one.credify.core.entity.CommonResponse
import one.credify.core.entity.KYCStatusResponse
import one.credify.core.entity.OauthIdentityRecoveryEntity
import one.credify.core.entity.PublicKeysEntity
import one.credify.core.entity.RecoverySessionEntity
import one.credify.core.entity.RegisterOnfidoResponse
import one.credify.core.entity.SubmitCheckKycResponse
import one.credify.core.model.ExternalProviderModel
import one.credify.core.model.NameModel
import one.credify.core.model.OauthIdentityModel
import one.credify.core.model.PhoneModel

/**
 * Contract for the account recovery flow: network calls return Maybe, and the finish methods save
 * each step's result locally for later steps and for submitRecovery.
 */
interface RecoveryRepositoryProtocol {
    // Temporary phone number saved after phone verification
    val temporaryPhoneNumber: PhoneModel?
    // Temporary email saved after email verification
    val temporaryEmail: String?
    // Temporary id for account recovery
    val temporaryId: Int?
    // Temporary name info saved after the set profile step
    val temporaryNameInfo: NameModel?
    // Temporary Facebook access token saved after Facebook verification
    val temporaryFacebookAccessToken: String?
    // Temporary LinkedIn authorization code saved after LinkedIn verification
    val temporaryLinkedInAuthorizationCode: String?
    // Temporary recovery code saved after recovery code verification
    val temporaryRecoveryCode: String?
    // Temporary Onfido applicant saved after Onfido registration
    val temporaryOnfidoApplicant: String?
    // KYC processing ID recorded for account recovery
    val kycProcessingId: String?
    // Store KYC is verified or not
    val kycVerified: Boolean
    // Store facebook is verified or not
    val facebookVerified: Boolean
    // Store linked is verified or not
    val linkedVerified: Boolean
    // Store recovery code is verified or not
    val recoveryCodeVerified: Boolean
    // Send SMS
    // param phone: PhoneModel
    fun sendSms(phone: PhoneModel): Maybe<CommonResponse>
    // Verify code
    fun verifyPhoneNumber(email: PhoneModel, code: String): Maybe<CommonResponse>
    // Send email
    fun sendEmail(email: String): Maybe<CommonResponse>
    // Verify email
    fun verifyEmail(email: String, code: String): Maybe<CommonResponse>
    // Alter profile
    fun setProfile(name: NameModel): Maybe<CommonResponse>
    // Submit kyc
    fun submitCheckKyc(externalId: String): Maybe<SubmitCheckKycResponse>
    // Verify oauth
    fun verifyOauth(input: OauthIdentityRecoveryEntity): Maybe<CommonResponse>
    // Verify recovery code
    fun verifyRecoveryCode(code: String): Maybe<CommonResponse>
    // Register onfido
    fun registerOnfido(name: NameModel, email: String): Maybe<RegisterOnfidoResponse>
    // Refresh KYC status
    fun refreshKYCStatus(kycProcessingId: String): Maybe<KYCStatusResponse>
    // Record KYC processing
    fun recordKYCProcessing(id: String)
    // Submit recovery
    fun submitRecovery(
            name: NameModel,
            email: String,
            phone: PhoneModel,
            kyc: ExternalProviderModel?,
            oauth: List<OauthIdentityModel>,
            recoveryCode: String?,
            publicKey: PublicKeysEntity
    ): Maybe<CommonResponse>
    // Save temporary phone number, phone number code and verification code after phone verification step
    fun finishPhoneVerificationForRecovery(
            phoneNumber: String,
            phoneCode: String,
            verificationCode: String
    )
    // Save temporary verification code and temporary email after email verification step
    fun finishEmailVerificationForRecovery(email: String, verificationCode: String)
    // Save name info for recovery
    fun finishSetProfileInfo(name: NameModel)
    // Save Facebook access token and mark Facebook as verified
    fun finishFacebookVerification(accessToken: String)
    // Save LinkedIn authorization code and mark LinkedIn as verified
    fun finishLinkedInVerification(authorizationCode: String)
    // Save recovery code and mark it as verified
    fun finishRecoveryCodeVerification(code: String)
    // Mark KYC as verified
    fun finishVerifyKyc()
    // Save Onfido applicant
    fun finishRegisterOnfido(applicant: String)
    // Set the recovery step and clear temporary recovery data
    fun finishRecovery()
    /**
     * Verification codes from the email and phone steps, attached to most recovery requests.
     */
    val session: RecoverySessionEntity
}
