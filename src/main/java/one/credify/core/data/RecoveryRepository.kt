/*
 * Implements the account-recovery data layer. Request methods wrap their arguments into request
 * entities and return the Maybe from the REST service. The finish* methods write each completed
 * step's results into SharedPrefs, and the read-only properties read those values back. The
 * session property links the two halves: on each access it rebuilds the phone and email
 * verification codes from SharedPrefs, so calls that send it carry whatever the finish* methods
 * last stored. Callers therefore record a step with its finish* method before making requests that
 * depend on it, and finishRecovery clears most per-attempt state at the end.
 */
package one.credify.core.data

import io.reactivex.Maybe
import one.credify.core.entity.BlockChainPublicKeyEntity
import one.credify.core.entity.CommonResponse
import one.credify.core.entity.ExternalProviderEntity
import one.credify.core.entity.KYCStatusResponse
import one.credify.core.entity.OauthIdentityRecoveryEntity
import one.credify.core.entity.PublicKeysEntity
import one.credify.core.entity.RecoveryEmailRequest
import one.credify.core.entity.RecoverySessionEntity
import one.credify.core.entity.RecoveryVerifyEmailRequest
import one.credify.core.entity.RefreshRecoveryKYCStatusRequest
import one.credify.core.entity.RegisterOnfidoRecoveryRequest
import one.credify.core.entity.RegisterOnfidoResponse
import one.credify.core.entity.SetProfileRecoveryRequest
import one.credify.core.entity.SubmitCheckKycRecoveryRequest
import one.credify.core.entity.SubmitCheckKycResponse
import one.credify.core.entity.SubmitRecoveryRequest
import one.credify.core.entity.VerifyPhoneNumberRequest
import one.credify.core.entity.VerifyRecoveryCodeRequest
import one.credify.core.extensions.toEntity
import one.credify.core.extensions.toRequest
import one.credify.core.model.ExternalProviderModel
import one.credify.core.model.IdentityProvider
import one.credify.core.model.NameModel
import one.credify.core.model.OauthIdentityModel
import one.credify.core.model.PhoneModel
import one.credify.core.model.RegistrationStep
import one.credify.core.model.RegistrationType
import one.credify.core.network.restapi.MockCredifyRestApiServices
import one.credify.core.network.restapi.NetworkClient

class RecoveryRepository: RecoveryRepositoryProtocol {
    /**
     * Every request except setProfile goes through this shared network client service.
     */
    private val credifyApiServices = NetworkClient.credifyApiService
    /**
     * This instance is created per repository, and only setProfile routes through it.
     */
    private val mockCredifyApiServices = MockCredifyRestApiServices()

    override fun sendSms(phone: PhoneModel): Maybe<CommonResponse> {
        // Sends only the phone converted by toRequest. No session is attached, unlike the email,
        // profile, KYC and recovery-code calls.
        return credifyApiServices.sendSMSRecovery(phone.toRequest())
    }

    /**
     * Builds the request from the phone's number and country code plus the entered code. Like
     * sendSms, it carries no session.
     */
    override fun verifyPhoneNumber(phone: PhoneModel, code: String): Maybe<CommonResponse> {
        return credifyApiServices.verifyPhoneNumberRecovery(
                VerifyPhoneNumberRequest(
                        phone.phoneNumber, phone.countryCode, code
                )
        )
    }

    /**
     * The session attached here carries the phone verification code, so
     * finishPhoneVerificationForRecovery should run first.
     */
    override fun sendEmail(email: String): Maybe<CommonResponse> {
        return credifyApiServices.sendEmailRecovery(
                RecoveryEmailRequest(
                        session, email
                )
        )
    }

    /**
     * The email code inside session changes only when finishEmailVerificationForRecovery runs, so
     * during this call it holds whatever was stored before.
     */
    override fun verifyEmail(email: String, code: String): Maybe<CommonResponse> {
        return credifyApiServices.verifyEmailRecovery(
                RecoveryVerifyEmailRequest(
                        session, email, code
                )
        )
    }

    /**
     * Routed to the mock service instance rather than the network client. The third request field
     * is always passed as null.
     */
    override fun setProfile(name: NameModel): Maybe<CommonResponse> {
        return mockCredifyApiServices.setProfileRecovery(
                SetProfileRecoveryRequest(
                        session, name.toEntity(), null
                )
        )
    }

    /**
     * Pairs the external id with the ONFIDO enum name as the provider, so every id sent here is
     * tagged as an Onfido check.
     */
    override fun submitCheckKyc(externalId: String): Maybe<SubmitCheckKycResponse> {
        return credifyApiServices.submitCheckKycRecovery(
                SubmitCheckKycRecoveryRequest(
                        session, ExternalProviderEntity(externalId, IdentityProvider.ONFIDO.name)
                )
        )
    }

    /**
     * Passes the caller's entity straight through, and no session is added here.
     */
    override fun verifyOauth(input: OauthIdentityRecoveryEntity): Maybe<CommonResponse> {
        return credifyApiServices.verifyOauthIdentity(input)
    }

    override fun verifyRecoveryCode(code: String): Maybe<CommonResponse> {
        return credifyApiServices.verifyRecoveryCode(
                VerifyRecoveryCodeRequest(
                        session, code
                )
        )
    }

    /**
     * Splits the name model into separate first-name and last-name fields, sent alongside the
     * session and email.
     */
    override fun registerOnfido(name: NameModel, email: String): Maybe<RegisterOnfidoResponse> {
        return credifyApiServices.registerOnfidoRecovery(
                RegisterOnfidoRecoveryRequest(
                        session,
                        name.firstName,
                        name.lastName,
                        email
                )
        )
    }

    override fun refreshKYCStatus(kycProcessingId: String): Maybe<KYCStatusResponse> {
        // The provider is fixed to ONFIDO. The processing id comes from the argument, not from the
        // stored kycProcessingId.
        val request = RefreshRecoveryKYCStatusRequest(session, kycProcessingId, IdentityProvider.ONFIDO.name)
        return credifyApiServices.refreshRecoveryKycStatus(request)
    }

    /**
     * These getters read SharedPrefs on each access, so they reflect the latest finish* write and
     * return null once finishRecovery clears them.
     */
    override val temporaryPhoneNumber: PhoneModel?
        get() {
            return SharedPrefs.temporaryPhoneNumber
        }

    override val temporaryEmail: String?
        get() {
            return SharedPrefs.temporaryEmail
        }

    /**
     * Nothing in this class sets temporaryId; finishRecovery only resets it to null.
     */
    override val temporaryId: Int?
        get() {
            return SharedPrefs.temporaryId
        }

    override val temporaryNameInfo: NameModel?
        get() {
            return SharedPrefs.temporaryNameInfo
        }

    override val temporaryFacebookAccessToken: String?
        get() {
            return SharedPrefs.temporaryFacebookAccessToken
        }

    override val temporaryLinkedInAuthorizationCode: String?
        get() {
            return SharedPrefs.temporaryLinkedinAuthorizationCode
        }

    override val temporaryRecoveryCode: String?
        get() {
            return SharedPrefs.temporaryRecoveryCode
        }

    override val temporaryOnfidoApplicant: String?
        get() {
            return SharedPrefs.temporaryOnfidoApplicant
        }

    override val kycProcessingId: String?
        get() {
            return SharedPrefs.kycProcessingId
        }

    /**
     * Set to true by finishVerifyKyc and reset to false by finishRecovery. The facebook, linkedin
     * and recovery-code flags below are not reset there.
     */
    override val kycVerified : Boolean
        get() = SharedPrefs.kycVerified

    override val facebookVerified: Boolean
        get() {
            return SharedPrefs.facebookVerified
        }

    override val linkedVerified: Boolean
        get() {
            return SharedPrefs.linkedinVerified
        }

    override val recoveryCodeVerified: Boolean
        get() {
            return SharedPrefs.recoveryCodeVerified
        }

    /**
     * Stores the id so it can be read back through kycProcessingId. finishRecovery sets it back to
     * null.
     */
    override fun recordKYCProcessing(id: String) {
        SharedPrefs.kycProcessingId = id
    }

    override fun submitRecovery(
            name: NameModel,
            email: String,
            phone: PhoneModel,
            kyc: ExternalProviderModel?,
            oauth: List<OauthIdentityModel>,
            recoveryCode: String?,
            publicKey: PublicKeysEntity
    ): Maybe<CommonResponse> {
        // Empty oauth lists and blank recovery codes are sent as null rather than as empty values.
        // The master key becomes publicKey, and the eos key is wrapped in
        // BlockChainPublicKeyEntity.
        return credifyApiServices.submitRecovery(
                SubmitRecoveryRequest(
                        session = session,
                        name = name.toEntity(),
                        email = email,
                        phone = phone.toEntity(),
                        kyc = kyc?.toEntity(),
                        oauths = if (oauth.isEmpty()) null else oauth.map { it.toEntity() },
                        code = recoveryCode?.let {
                            // A code of "  " trims to empty and becomes null. A code of " AB12 "
                            // is not blank, so it is sent untrimmed with its spaces.
                            if (it.trim().isEmpty()) null else it
                        },
                        publicKey = publicKey.master,
                        blockchainPublicKey = BlockChainPublicKeyEntity(publicKey.eos)
                )
        )
    }

    /**
     * Only this step sets registrationType to ACCOUNT_RECOVERY. Its stored verification code
     * becomes session.phoneCode for every later call.
     */
    override fun finishPhoneVerificationForRecovery(phoneNumber: String, phoneCode: String, verificationCode: String) {
        SharedPrefs.registrationStep = RegistrationStep.PHONE
        SharedPrefs.temporaryPhoneNumber = PhoneModel(phoneNumber, phoneCode)
        SharedPrefs.temporaryPhoneVerificationCode = verificationCode
        SharedPrefs.registrationType = RegistrationType.ACCOUNT_RECOVERY
    }

    /**
     * The stored code becomes session.emailCode, and registrationStep moves to EMAIL.
     */
    override fun finishEmailVerificationForRecovery(email: String, verificationCode: String) {
        SharedPrefs.registrationStep = RegistrationStep.EMAIL
        SharedPrefs.temporaryEmailVerificationCode = verificationCode
        SharedPrefs.temporaryEmail = email
    }

    /**
     * Only local state changes here; the setProfile request is a separate call.
     */
    override fun finishSetProfileInfo(name: NameModel) {
        SharedPrefs.registrationStep = RegistrationStep.SET_PROFILE
        SharedPrefs.temporaryNameInfo = name
    }

    /**
     * The token and the flag are written together. finishRecovery later nulls the token but leaves
     * facebookVerified true.
     */
    override fun finishFacebookVerification(accessToken: String) {
        SharedPrefs.temporaryFacebookAccessToken = accessToken
        SharedPrefs.facebookVerified = true
    }

    /**
     * As with Facebook, finishRecovery nulls the code but leaves linkedinVerified true.
     */
    override fun finishLinkedInVerification(authorizationCode: String) {
        SharedPrefs.temporaryLinkedinAuthorizationCode = authorizationCode
        SharedPrefs.linkedinVerified = true
    }

    override fun finishVerifyKyc() {
        SharedPrefs.kycVerified = true
    }

    /**
     * finishRecovery clears the stored code but keeps recoveryCodeVerified set.
     */
    override fun finishRecoveryCodeVerification(code: String) {
        SharedPrefs.temporaryRecoveryCode = code
        SharedPrefs.recoveryCodeVerified = true
    }

    /**
     * Only stores the applicant; no verified flag is set.
     */
    override fun finishRegisterOnfido(applicant: String) {
        SharedPrefs.temporaryOnfidoApplicant = applicant
    }

    /**
     * Resets the per-attempt values but keeps temporaryPhoneNumber, both verification codes,
     * registrationType and the facebook, linkedin and recovery-code flags. As a result, session
     * still returns the old codes afterwards.
     */
    override fun finishRecovery() {
        SharedPrefs.registrationStep = RegistrationStep.RECOVERY
        SharedPrefs.temporaryId = null
        SharedPrefs.temporaryEmail = null
        SharedPrefs.temporaryRecoveryCode = null
        SharedPrefs.temporaryLinkedinAuthorizationCode = null
        SharedPrefs.temporaryFacebookAccessToken = null
        SharedPrefs.temporaryNameInfo = null
        SharedPrefs.temporaryOnfidoApplicant = null
        SharedPrefs.kycProcessingId = null
        SharedPrefs.kycVerified = false
    }

    /**
     * Builds a new entity from the two stored codes on every access, so no copy is cached between
     * calls.
     */
    override val session: RecoverySessionEntity
        get() = RecoverySessionEntity(
                emailCode = SharedPrefs.temporaryEmailVerificationCode,
                phoneCode = SharedPrefs.temporaryPhoneVerificationCode
        )
}
