/*
 * Answers every implemented request of CredifyApiServices and AnalyticRestApiServices with canned
 * data wrapped in RxJava Single, Maybe or Observable, so callers can run without a server. Many
 * write-style calls, such as phone, email, recovery, device-token and password requests, go
 * through buildSuccessResponse, which yields a fresh CommonResponse with success set to true; the
 * Single and Observable variants convert that Maybe. Read-style calls build fixed entities on each
 * call and ignore the request arguments, drawing random UUIDs at call time, so ids differ between
 * calls. The class holds no fields, so none of its own responses depend on which methods were
 * called before. Two calls defer their result: redeemOffer waits three seconds and then hands off
 * to RedeemOfferMockFunction, and getAppVersionInfo runs AppVersionInfoOnSubscribe on each
 * subscription.
 */
package one.credify.core.network.restapi

import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.RequestBody
import one.credify.core.entity.AccessTokeResponse
import one.credify.core.entity.AccountResponse
import one.credify.core.entity.ActivityHistoryResponse
import one.credify.core.entity.AppInfoResponse
import one.credify.core.entity.ApproveAttachingClaimRequest
import one.credify.core.entity.AttachOauthIdentityRequest
import one.credify.core.entity.AuthorizeAppRequest
import one.credify.core.entity.AuthorizeOIDCRequest
import one.credify.core.entity.BroadcastPaymentTxRestResponse
import one.credify.core.entity.BroadcastTxRequest
import one.credify.core.entity.ClaimProviderOfferListRequest
import one.credify.core.entity.CommonResponse
import one.credify.core.entity.ConnectPartnerRequest
import one.credify.core.entity.ConnectPartnerResponse
import one.credify.core.entity.ConnectPartnerResponseData
import one.credify.core.entity.CreateAccountRequest
import one.credify.core.entity.CreateAccountViaProviderRequest
import one.credify.core.entity.CreateAccountWithPasswordViaIDPassRequest
import one.credify.core.entity.CreateAccountWithPasswordViaIDPassResponse
import one.credify.core.entity.CreateAccountWithPasswordViaIDPassResponseData
import one.credify.core.entity.CreatePaymentTxRequest
import one.credify.core.entity.CreatePaymentTxResponse
import one.credify.core.entity.DetachIdentityResponse
import one.credify.core.entity.DetachOauthIdentityRequest
import one.credify.core.entity.DeviceTokenRequest
import one.credify.core.entity.EmailEntity
import one.credify.core.entity.EmailRequest
import one.credify.core.entity.EncryptedBackupResponse
import one.credify.core.entity.EncryptedBackupResponseData
import one.credify.core.entity.EncryptedKeyResponse
import one.credify.core.entity.EntityResponse
import one.credify.core.entity.EntityResponseData
import one.credify.core.entity.EvaluateOfferResponse
import one.credify.core.entity.EvaluateOfferResponseData
import one.credify.core.entity.EvaluateRequest
import one.credify.core.entity.EvaluationResultEntity
import one.credify.core.entity.ExecuteDetachOauthIdentityRequest
import one.credify.core.entity.ExecuteTxRequest
import one.credify.core.entity.GetAttachedCustomClaimResponse
import one.credify.core.entity.GetMyOfferRequest
import one.credify.core.entity.GetOIDCApprovalListResponse
import one.credify.core.entity.GetOIDCApprovalListResponseData
import one.credify.core.entity.GetOIDCInfoResponse
import one.credify.core.entity.GetOfferResponse
import one.credify.core.entity.GetOfferTransactionListResponse
import one.credify.core.entity.GetOfferTransactionListResponseData
import one.credify.core.entity.GetReferralListResponse
import one.credify.core.entity.GetReferralListResponseData
import one.credify.core.entity.GetWalletResponse
import one.credify.core.entity.IdentityResponse
import one.credify.core.entity.IndividualEncryptedClaimResponse
import one.credify.core.entity.KYCStartRequest
import one.credify.core.entity.KYCStartResponse
import one.credify.core.entity.KYCStartResponseData
import one.credify.core.entity.KYCStatusResponse
import one.credify.core.entity.LocalityEntity
import one.credify.core.entity.LocalityResponse
import one.credify.core.entity.LocalityResponseData
import one.credify.core.entity.LoginWithPasswordRequest
import one.credify.core.entity.NameEntity
import one.credify.core.entity.NewIdentityEntity
import one.credify.core.entity.OIDCApprovalConsumerEntity
import one.credify.core.entity.OIDCApprovalEntity
import one.credify.core.entity.OIDCConsumerCategoryEntity
import one.credify.core.entity.OIDCListResponse
import one.credify.core.entity.OauthIdentityRecoveryEntity
import one.credify.core.entity.OfferApprovalEntity
import one.credify.core.entity.OfferCampaignEntity
import one.credify.core.entity.OfferConsumerEntity
import one.credify.core.entity.OfferEntity
import one.credify.core.entity.OfferListResponse
import one.credify.core.entity.OfferListResponseData
import one.credify.core.entity.OfferTransactionDetailEntity
import one.credify.core.entity.OfferTransactionEntity
import one.credify.core.entity.OnfidoStatusResponse
import one.credify.core.entity.OnfidoStatusResponseData
import one.credify.core.entity.PendingTransferTxsResponse
import one.credify.core.entity.PhoneEntity
import one.credify.core.entity.PhoneNumberRequest
import one.credify.core.entity.ProfileEntity
import one.credify.core.entity.ProfileRequest
import one.credify.core.entity.ProviderEntity
import one.credify.core.entity.PushCommitmentsRequest
import one.credify.core.entity.PushCommitmentsResponse
import one.credify.core.entity.RecoveryCodeRequest
import one.credify.core.entity.RecoveryEmailRequest
import one.credify.core.entity.RecoveryVerifyEmailRequest
import one.credify.core.entity.RedeemOfferRequest
import one.credify.core.entity.RedeemOfferResponse
import one.credify.core.entity.ReferralEntity
import one.credify.core.entity.ReferralOfferCampaignEntity
import one.credify.core.entity.ReferralOfferConsumerEntity
import one.credify.core.entity.ReferralOfferEntity
import one.credify.core.entity.ReferralProviderEntity
import one.credify.core.entity.RefreshKYCStatusRequest
import one.credify.core.entity.RefreshRecoveryKYCStatusRequest
import one.credify.core.entity.RegionEntity
import one.credify.core.entity.RegionResponse
import one.credify.core.entity.RegionResponseData
import one.credify.core.entity.RegisterOnfidoRecoveryRequest
import one.credify.core.entity.RegisterOnfidoResponse
import one.credify.core.entity.RegisterOnfidoResponseData
import one.credify.core.entity.RegisterPasswordRequest
import one.credify.core.entity.SetProfileRecoveryRequest
import one.credify.core.entity.SignatureIdentityRequest
import one.credify.core.entity.SubmitCheckKycRecoveryRequest
import one.credify.core.entity.SubmitCheckKycRequest
import one.credify.core.entity.SubmitCheckKycResponse
import one.credify.core.entity.SubmitRecoveryRequest
import one.credify.core.entity.UpdateAccountRequest
import one.credify.core.entity.UpdateEmailRequest
import one.credify.core.entity.UpdateOfferTransactionStatusRequest
import one.credify.core.entity.UpdatePasswordRequest
import one.credify.core.entity.UploadKYCRequest
import one.credify.core.entity.VerificationStatusRequest
import one.credify.core.entity.VerificationStatusResponse
import one.credify.core.entity.VerificationStatusResponseData
import one.credify.core.entity.VerifyEmailRequest
import one.credify.core.entity.VerifyPhoneNumberRequest
import one.credify.core.entity.VerifyRecoveryCodeRequest
import one.credify.core.model.IdentityCategory
import one.credify.core.model.IdentitySource
import one.credify.core.model.KYCStatus
import one.credify.core.model.ReferralStatusType
import one.credify.core.model.SecuringStatusType
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Implements both service interfaces in one object, so a single instance can stand in wherever
 * either one is expected. None of its methods reads its parameters, so every request body, path
 * value and paging argument has no effect on what comes back.
 */
class MockCredifyRestApiServices : CredifyApiServices, AnalyticRestApiServices {
    override fun getAccessToken(): Observable<AccessTokeResponse> {
        TODO("Not yet implemented")
    }

    override fun getAccessTokenByApiKey(apiKey: String): Single<AccessTokeResponse> {
        TODO("Not yet implemented")
    }

    override fun startReferral(body: one.credify.core.entity.StartReferralRequest): Single<CommonResponse> {
        TODO("Not yet implemented")
    }

    /**
     * Returns a fixed account whose only identity is PENDING and carries an empty hash. Code that
     * waits for the identity to become secured or for a non-empty hash will not see that happen
     * through this response.
     */
    override fun createAccount(body: CreateAccountRequest): Single<EntityResponse> {
        // apply sets success on the new response and returns that same object, so the value stored
        // here already carries the flag before it is wrapped.
        val entityResponse = EntityResponse(
            data = EntityResponseData(
                id = "00000",
                invitationCode = null,
                recoveryCode = null,
                identities = listOf(
                    NewIdentityEntity(
                        id = "87567",
                        category = IdentityCategory.DID,
                        source = IdentitySource.CREDIFY_INDIVIDUAL,
                        hash = "",
                        securingStatus = SecuringStatusType.PENDING,
                        profile = ProfileEntity(
                            name = NameEntity("Minh", "Tran Van"),
                            emails = listOf(EmailEntity("minh.tran@mail.example", false)),
                            phones = listOf(PhoneEntity("0900000000", "+84", false))
                        )
                    )
                )
            )
        ).apply { this.success = true }

        // Single.just takes the object that is already built, so the response is made when
        // createAccount is called rather than when it is subscribed; subscribing twice to the same
        // returned Single delivers the same instance both times.
        return Single.just(entityResponse)
    }

    /**
     * The provider-based overload returns the same fixed account as the CreateAccountRequest
     * overload, so a caller cannot tell from the result which of the two ran.
     */
    override fun createAccount(body: CreateAccountViaProviderRequest): Single<EntityResponse> {
        // A new EntityResponse is built on every call, so changing a field on one returned
        // response does not change what the next call returns.
        val entityResponse = EntityResponse(
            data = EntityResponseData(
                id = "00000",
                invitationCode = null,
                recoveryCode = null,
                identities = listOf(
                    NewIdentityEntity(
                        id = "87567",
                        category = IdentityCategory.DID,
                        source = IdentitySource.CREDIFY_INDIVIDUAL,
                        hash = "",
                        securingStatus = SecuringStatusType.PENDING,
                        profile = ProfileEntity(
                            name = NameEntity("Minh", "Tran Van"),
                            emails = listOf(EmailEntity("minh.tran@mail.example", false)),
                            phones = listOf(PhoneEntity("0900000000", "+84", false))
                        )
                    )
                )
            )
        ).apply { this.success = true }

        return Single.just(entityResponse)
    }

    /**
     * The identity inside is the same fixed one that createAccount returns, but the first value of
     * the response data is a new random UUID on each call. This method does not set success, so
     * that flag keeps whatever default the response class gives it.
     */
    override fun createAccountWithPasswordViaIDPass(body: CreateAccountWithPasswordViaIDPassRequest): Single<CreateAccountWithPasswordViaIDPassResponse> {
        // UUID.randomUUID runs while the argument to Single.just is evaluated, so one call yields
        // one UUID, and resubscribing to the same Single repeats it rather than drawing a new one.
        return Single.just(
            CreateAccountWithPasswordViaIDPassResponse(CreateAccountWithPasswordViaIDPassResponseData(UUID.randomUUID().toString(),
                listOf(
                    NewIdentityEntity(
                        id = "87567",
                        category = IdentityCategory.DID,
                        source = IdentitySource.CREDIFY_INDIVIDUAL,
                        hash = "",
                        securingStatus = SecuringStatusType.PENDING,
                        profile = ProfileEntity(
                            name = NameEntity("Minh", "Tran Van"),
                            emails = listOf(EmailEntity("minh.tran@mail.example", false)),
                            phones = listOf(PhoneEntity("0900000000", "+84", false))
                        )
                    )
                )
            )))
    }

    override fun updateAccount(body: UpdateAccountRequest): Maybe<AccountResponse> {
        TODO("Not yet implemented")
    }

    override fun updateIdentity(body: ProfileRequest): Single<IdentityResponse> {
        TODO("Not yet implemented")
    }

    override fun getAccount(): Observable<EntityResponse> {
        TODO("Not yet implemented")
    }

    override fun getIndividualEncryptedIdentities(): Single<EntityResponse> {
        TODO("Not yet implemented")
    }

    override fun login(body: LoginWithPasswordRequest): Single<AccessTokeResponse> {
        TODO("Not yet implemented")
    }

    override fun login(signature: String): Single<AccessTokeResponse> {
        TODO("Not yet implemented")
    }

    override fun getEncryptedKey(): Single<EncryptedKeyResponse> {
        TODO("Not yet implemented")
    }

    /**
     * The device token is dropped, so nothing registered here can be read back through any other
     * method of this class.
     */
    override fun registerDeviceToken(body: DeviceTokenRequest): Maybe<CommonResponse> {
        return buildSuccessResponse()
    }

    /**
     * The three phone-number calls below all share buildSuccessResponse and never look at the
     * number, so a flow that registers, replaces or resends a number always proceeds as if the
     * server accepted it.
     */
    override fun registerPhoneNumber(body: PhoneNumberRequest): Maybe<CommonResponse> {
        return buildSuccessResponse()
    }

    override fun sendNewPhoneNumber(body: PhoneNumberRequest): Maybe<CommonResponse> {
        return buildSuccessResponse()
    }

    override fun resendPhoneNumber(body: PhoneNumberRequest): Maybe<CommonResponse> {
        return buildSuccessResponse()
    }

    override fun verifyPhoneNumber(body: VerifyPhoneNumberRequest): Single<IdentityResponse> {
        TODO("Not yet implemented")
    }

    /**
     * The authorization value is ignored along with the number. Because the interface asks for a
     * Single rather than a Maybe, the success response is built inline instead of converting
     * buildSuccessResponse.
     */
    override fun sendCodeForVerifyingPhoneNumberWithoutLogin(
        authorization: String,
        body: PhoneNumberRequest
    ): Single<CommonResponse> {
        return Single.just(CommonResponse().apply { this.success = true })
    }

    /**
     * Email update and resend succeed unconditionally, the same way as the phone-number calls
     * above.
     */
    override fun updateEmail(body: UpdateEmailRequest): Maybe<CommonResponse> {
        return buildSuccessResponse()
    }

    override fun resendEmail(body: EmailRequest): Maybe<CommonResponse> {
        return buildSuccessResponse()
    }

    override fun detachOauthIdentity(body: DetachOauthIdentityRequest): Observable<DetachIdentityResponse> {
        TODO("Not yet implemented")
    }

    override fun executeDetachOauthIdentity(body: ExecuteDetachOauthIdentityRequest): Observable<CommonResponse> {
        TODO("Not yet implemented")
    }

    /**
     * The transaction in the body is neither executed nor stored; the Maybe emits one success
     * response and completes.
     */
    override fun executeTx(body: ExecuteTxRequest): Maybe<CommonResponse> {
        return buildSuccessResponse()
    }

    override fun startKYC(body: KYCStartRequest): Single<KYCStartResponse> {
        // Each call draws a new random UUID for KYCStartResponseData, so two starts do not share a
        // value. The response's success flag is not set here.
        return Single.just(KYCStartResponse(KYCStartResponseData(UUID.randomUUID().toString())))
    }

    override fun submitCheckKyc(body: SubmitCheckKycRequest): Maybe<SubmitCheckKycResponse> {
        TODO("Not yet implemented")
    }

    override fun setRecoveryCode(body: RecoveryCodeRequest): Observable<CommonResponse> {
        TODO("Not yet implemented")
    }

    override fun getOIDCList(page: Int, pageSize: Int): Observable<OIDCListResponse> {
        TODO("Not yet implemented")
    }

    override fun getOIDCInformation(code: String): Observable<GetOIDCInfoResponse> {
        TODO("Not yet implemented")
    }

    override fun authorizeApp(body: AuthorizeAppRequest): Observable<CommonResponse> {
        TODO("Not yet implemented")
    }

    /**
     * Neither the code nor the body is read.
     */
    override fun authorizeOIDCWithLoginChallenge(
        code: String,
        body: AuthorizeOIDCRequest
    ): Single<CommonResponse> {
        // The Single emits a success response immediately, with no delay and no check of the login
        // challenge.
        return Single.just(CommonResponse().apply { this.success = true })
    }

    /**
     * Gives the same immediate success as the login-challenge variant, so both authorize paths
     * behave the same way in this class.
     */
    override fun authorizeOIDCWithoutLoginChallenge(body: AuthorizeOIDCRequest): Single<CommonResponse> {
        return Single.just(CommonResponse().apply { this.success = true })
    }

    /**
     * page, pageSize and offerCode are ignored: the three leading numbers in the data are fixed,
     * and the list always holds exactly one approval.
     */
    override fun getOIDCApprovalList(
        page: Int,
        pageSize: Int,
        offerCode: String?
    ): Single<GetOIDCApprovalListResponse> {
        // New random UUIDs are drawn for the approval, its consumer and the consumer's single
        // category on each call, so ids from two calls never match. offer and dispute are null, so
        // callers that render the approval must handle a missing offer.
        return Single.just(
            GetOIDCApprovalListResponse(
                GetOIDCApprovalListResponseData(1, 5, 20,
                    listOf(OIDCApprovalEntity(id = UUID.randomUUID().toString(),
                        entityId = "",
                        approvalToken = "",
                        offerLevel = 1,
                        onboardingStatus = "PENDING",
                        offer = null,
                        consumer = OIDCApprovalConsumerEntity(
                            id = UUID.randomUUID().toString(),
                            name = "Consumer name",
                            logoUrl = "",
                            description = "",
                            appUrl = "",
                            categories = listOf(
                                OIDCConsumerCategoryEntity(id = UUID.randomUUID().toString(), name = "hotel", description = null)
                            )
                        ),
                        dispute = null,
                        approvedAt = "2019-08-24T14:15:22Z")))
            )
        )
    }

    override fun deauthorizeOIDC(id: String): Observable<CommonResponse> {
        TODO("Not yet implemented")
    }

    override fun approveAttachingClaim(body: ApproveAttachingClaimRequest): Observable<CommonResponse> {
        TODO("Not yet implemented")
    }

    override fun pushCommitments(body: PushCommitmentsRequest): Single<PushCommitmentsResponse> {
        TODO("Not yet implemented")
    }

    override fun getAttachedCustomClaim(providerId: String): Single<GetAttachedCustomClaimResponse> {
        TODO("Not yet implemented")
    }

    override fun getCurrencies(
        eth: Boolean,
        btc: Boolean,
        eos: Boolean,
        xrp: Boolean
    ): Observable<GetWalletResponse> {
        TODO("Not yet implemented")
    }

    override fun createPaymentTx(body: CreatePaymentTxRequest): Observable<CreatePaymentTxResponse> {
        TODO("Not yet implemented")
    }

    override fun broadcastTx(body: BroadcastTxRequest): Observable<BroadcastPaymentTxRestResponse> {
        TODO("Not yet implemented")
    }

    override fun fetchPendingTransferTxs(address: String): Observable<PendingTransferTxsResponse> {
        TODO("Not yet implemented")
    }

    override fun getActivityHistory(
        type: String?,
        page: Int,
        pageSize: Int
    ): Maybe<ActivityHistoryResponse> {
        TODO("Not yet implemented")
    }

    /**
     * Every recovery step from here through verifyEmailRecovery succeeds through
     * buildSuccessResponse, so a recovery flow can move past the SMS and email checks without any
     * real code being sent or checked.
     */
    override fun sendSMSRecovery(body: PhoneNumberRequest): Maybe<CommonResponse> {
        return buildSuccessResponse()
    }

    override fun verifyPhoneNumberRecovery(body: VerifyPhoneNumberRequest): Maybe<CommonResponse> {
        return buildSuccessResponse()
    }

    override fun sendEmailRecovery(body: RecoveryEmailRequest): Maybe<CommonResponse> {
        return buildSuccessResponse()
    }

    override fun verifyEmailRecovery(body: RecoveryVerifyEmailRequest): Maybe<CommonResponse> {
        return buildSuccessResponse()
    }

    override fun registerOnfidoRecovery(body: RegisterOnfidoRecoveryRequest): Maybe<RegisterOnfidoResponse> {
        // Returns a fixed registration value with success set to true, built eagerly in the same
        // way as the other Maybe.just responses.
        return Maybe.just(RegisterOnfidoResponse(RegisterOnfidoResponseData("123")).apply {
            this.success = true
        })
    }

    override fun createOnfidoRecovery(): Maybe<OnfidoStatusResponse> {
        // The status is always KYCStatus.PROCESSING, so a caller that polls this call for a final
        // KYC state will never receive one from it.
        return Maybe.just(OnfidoStatusResponse(OnfidoStatusResponseData(KYCStatus.PROCESSING)).apply {
            this.success = true
        })
    }

    /**
     * The recovery-code check, the OAuth identity check and the final submission below all succeed
     * the same way, without reading their bodies.
     */
    override fun verifyRecoveryCode(body: VerifyRecoveryCodeRequest): Maybe<CommonResponse> {
        return buildSuccessResponse()
    }

    override fun submitCheckKycRecovery(body: SubmitCheckKycRecoveryRequest): Maybe<SubmitCheckKycResponse> {
        TODO("Not yet implemented")
    }

    override fun verifyOauthIdentity(body: OauthIdentityRecoveryEntity): Maybe<CommonResponse> {
        return buildSuccessResponse()
    }

    override fun submitRecovery(body: SubmitRecoveryRequest): Maybe<CommonResponse> {
        return buildSuccessResponse()
    }

    override fun deleteAccount(): Maybe<CommonResponse> {
        TODO("Not yet implemented")
    }

    override fun updatePendingIdentity(body: SignatureIdentityRequest): Observable<CommonResponse> {
        // toObservable turns the one-item Maybe into an Observable that emits that item and then
        // completes.
        return buildSuccessResponse().toObservable()
    }

    override fun verifyEmail(body: VerifyEmailRequest): Single<IdentityResponse> {
        TODO("Not yet implemented")
    }

    override fun attachOauthIdentity(body: AttachOauthIdentityRequest): Observable<IdentityResponse> {
        TODO("Not yet implemented")
    }

    override fun refreshKYCStatus(body: RefreshKYCStatusRequest): Maybe<KYCStatusResponse> {
        TODO("Not yet implemented")
    }

    override fun uploadKYCResult(body: UploadKYCRequest): Single<KYCStatusResponse> {
        TODO("Not yet implemented")
    }

    override fun getIndividualEncryptedClaim(): Single<IndividualEncryptedClaimResponse> {
        TODO("Not yet implemented")
    }

    override fun refreshRecoveryKycStatus(body: RefreshRecoveryKYCStatusRequest): Maybe<KYCStatusResponse> {
        TODO("Not yet implemented")
    }

    /**
     * Profile recovery succeeds unconditionally, like the other recovery steps.
     */
    override fun setProfileRecovery(body: SetProfileRecoveryRequest): Maybe<CommonResponse> {
        return buildSuccessResponse()
    }

    /**
     * Shared by every success-only method above. A new CommonResponse is made on each call, so a
     * caller that changes the returned object does not affect what other callers receive.
     */
    private fun buildSuccessResponse(): Maybe<CommonResponse> {
        val commonResponse = CommonResponse()
        commonResponse.success = true
        // Maybe.just never completes empty, which is why the toSingle calls in registerPassword
        // and updatePassword always emit instead of failing with NoSuchElementException.
        return Maybe.just(commonResponse)
    }

    override fun getAppVersionInfo(): Single<AppInfoResponse> {
        // Single.create calls AppVersionInfoOnSubscribe each time the Single is subscribed. Unlike
        // the Single.just methods, nothing is computed when getAppVersionInfo is called, and what
        // is emitted, or whether anything is, depends entirely on that object.
        return Single.create(AppVersionInfoOnSubscribe)
    }

    override fun connectPartner(body: ConnectPartnerRequest): Single<ConnectPartnerResponse> {
        // The data holds a fixed first string and a nested map, in which the key "claims" maps to
        // a map where both "band" and "score" are 5. Both are mutable HashMaps built fresh on each
        // call. also sets success to true on the response before Single.just wraps it.
        return Single.just(ConnectPartnerResponse(ConnectPartnerResponseData(
            "FINSCORE",
            hashMapOf(
                "claims" to hashMapOf(
                    "band" to 5,
                    "score" to 5
                )
            )
        )) .also { it.success = true })
    }

    /**
     * Returns two offers that differ only in extraSteps, false and then true, so both states
     * appear in one list. Both share the same offer code "code_123". Code that keys offers by code
     * will treat them as duplicates and keep only one. The evaluation result lists the same three
     * claims for both of its claim lists.
     */
    override fun getMyOfferList(body: GetMyOfferRequest): Observable<OfferListResponse> {
        // A fresh mutable ArrayList is built on each call. Each entry uses the same image link for
        // both bannerUrl and thumbnailUrl, so any view that shows either one shows the same
        // picture.
        val offerList = arrayListOf(
            OfferEntity(
                "",
                OfferCampaignEntity(
                    "",
                    OfferConsumerEntity("","OCB", "OCB","","", listOf(), listOf()),
                    "offer name",
                    "offer description",
                    "",
                    extraSteps = false,
                    arrayListOf("Level 1", "Level 2", "Level 3"),
                    bannerUrl = "https://daygiare.com/public/storage/thumb/2019/07/26/ma-giam-gia-grab-thang-my-khuyen-mai-grabbike-grabcar-grabtaxi.png",
                    thumbnailUrl = "https://daygiare.com/public/storage/thumb/2019/07/26/ma-giam-gia-grab-thang-my-khuyen-mai-grabbike-grabcar-grabtaxi.png",
                    requiredStandardScopes = listOf("profile", "email", "phone"),
                    useReferral = false,
                    verifiedScopesList = null,
                    product = null,
                    requiredBasicProfile = null
                ),
                "code_123",
                EvaluationResultEntity(3, arrayListOf("blockchain_id", "profile", "email"), arrayListOf("blockchain_id", "profile", "email")),
                listOf(),
                "",
                ProviderEntity("123", "name", null, null, null, listOf(), listOf())
            ),
            OfferEntity(
                "",
                OfferCampaignEntity(
                    "",
                    OfferConsumerEntity("","OCB", "OCB","","", listOf(), listOf()),
                    "offer name",
                    "offer description",
                    "",
                    extraSteps = true,
                    arrayListOf("Level 1", "Level 2", "Level 3"),
                    bannerUrl = "https://daygiare.com/public/storage/thumb/2019/07/26/ma-giam-gia-grab-thang-my-khuyen-mai-grabbike-grabcar-grabtaxi.png",
                    thumbnailUrl = "https://daygiare.com/public/storage/thumb/2019/07/26/ma-giam-gia-grab-thang-my-khuyen-mai-grabbike-grabcar-grabtaxi.png",
                    requiredStandardScopes = listOf("profile", "email", "phone"),
                    useReferral = false,
                    verifiedScopesList = null,
                    product = null,
                    requiredBasicProfile = null
                ),
                "code_123",
                EvaluationResultEntity(3, arrayListOf("blockchain_id", "profile", "email"), arrayListOf("blockchain_id", "profile", "email")),
                listOf(),
                "",
                ProviderEntity("123", "name", null, null, null, listOf(), listOf())
            )
        )


        // credifyId is empty, as for a user the market has not linked yet.
        return Observable.just(
            OfferListResponse(
                OfferListResponseData(offerList, credifyId = "")
            )
        )
    }

    override fun getClaimProviderOfferList(body: ClaimProviderOfferListRequest): Observable<OfferListResponse> {
        TODO("Not yet implemented")
    }

    override fun getOfferTransactionList(
        page: Int,
        limit: Int,
        offerCode: String?
    ): Single<GetOfferTransactionListResponse> {
        // page, limit and offerCode are ignored, and the data always holds one transaction. Its
        // offer code, "code_123", equals the code of both getMyOfferList entries, so a lookup by
        // code across the two responses will match. The transaction and its approval get new
        // random ids on each call; the approval is PENDING at offer level 1, and the last
        // transaction field is null.
        return Single.just(
            GetOfferTransactionListResponse(
                GetOfferTransactionListResponseData(
                    1, 5, 20,
                    listOf(
                        OfferTransactionEntity(
                            UUID.randomUUID().toString(),
                            OfferTransactionDetailEntity(
                                "",
                                 "code_123",
                                OfferCampaignEntity(
                                    "",
                                    OfferConsumerEntity("","OCB", "OCB","","", listOf(), listOf()),
                                    "offer name",
                                    "offer description",
                                    "",
                                    extraSteps = false,
                                    arrayListOf("Level 1", "Level 2", "Level 3"),
                                    bannerUrl = "https://daygiare.com/public/storage/thumb/2019/07/26/ma-giam-gia-grab-thang-my-khuyen-mai-grabbike-grabcar-grabtaxi.png",
                                    thumbnailUrl = "https://daygiare.com/public/storage/thumb/2019/07/26/ma-giam-gia-grab-thang-my-khuyen-mai-grabbike-grabcar-grabtaxi.png",
                                    requiredStandardScopes = listOf("profile", "email", "phone"),
                                    useReferral = false,
                                    verifiedScopesList = null,
                                    product = null,
                                    requiredBasicProfile = null
                                )
                            ),
                            OfferApprovalEntity(
                                UUID.randomUUID().toString(),
                                "",
                                offerLevel = 1,
                                onboardingStatus = "PENDING",
                                approvedAt = "2021-08-13T03:11:55.774336Z"
                            ),
                            null
                        )
                    )
                )
            )
        )
    }

    /**
     * The body is ignored. The single emission carries a fixed leading value and two empty lists,
     * and this method does not set the response's success flag.
     */
    override fun evaluateOffer(body: EvaluateRequest): Observable<EvaluateOfferResponse> = Observable.just(
        EvaluateOfferResponse(EvaluateOfferResponseData(
            1,
            listOf(),
            listOf()
        ))
    )

    /**
     * The first emission is delayed by 3 seconds, after which RedeemOfferMockFunction maps it to the
     * response. Observable.timer runs on RxJava's computation scheduler by default, so downstream
     * code receives it off the calling thread unless it adds observeOn. Disposing the subscription
     * within those 3 seconds means nothing is emitted.
     */
    override fun redeemOffer(
        offerCode: String,
        body: RedeemOfferRequest
    ): Observable<RedeemOfferResponse> {
        // Observable.timer emits one 0L after the delay and then completes. flatMap passes that
        // value to RedeemOfferMockFunction and forwards whatever the returned Observable emits,
        // errors included. offerCode and body are never read.
        return Observable.timer(3, TimeUnit.SECONDS).flatMap (RedeemOfferMockFunction)
    }

    override fun getOffer(offerCode: String): Observable<GetOfferResponse> {
        TODO("Not yet implemented")
    }

    override fun registerPassword(body: RegisterPasswordRequest): Single<CommonResponse> {
        // toSingle converts the one-item Maybe into a Single; here it always emits the success
        // response, because buildSuccessResponse never completes empty.
        return buildSuccessResponse().toSingle()
    }

    /**
     * The body is never read, so any password update succeeds.
     */
    override fun updatePassword(body: UpdatePasswordRequest): Single<CommonResponse> {
        return buildSuccessResponse().toSingle()
    }

    override fun getClaimProviderReferralList(
        page: Int,
        limit: Int,
        status: String,
        localId: String
    ): Single<GetReferralListResponse> {
        // All four arguments are ignored, status included, so both entries come back COMPLETED
        // whatever status is asked for. Each entry and its provider get new random ids on each
        // call, and the two offers differ only in their final code string. The three fixed numbers
        // at the start of the data do not follow page or limit.
        return Single.just(
            GetReferralListResponse(
                GetReferralListResponseData(
                    1, 50, 100, listOf(
                        ReferralEntity(
                            UUID.randomUUID().toString(),
                            ReferralStatusType.COMPLETED.name,
                            null,
                            "",
                            ReferralOfferEntity(
                                "",
                                ReferralOfferCampaignEntity(
                                    "",
                                    ReferralOfferConsumerEntity("","OCB", "OCB","",""),
                                    "offer name",
                                    "offer description",
                                    "",
                                    true,
                                    arrayListOf("Level 1", "Level 2", "Level 3"),
                                    "https://daygiare.com/public/storage/thumb/2019/07/26/ma-giam-gia-grab-thang-my-khuyen-mai-grabbike-grabcar-grabtaxi.png",
                                    listOf("profile", "email", "phone"),
                                    false
                                ),
                                "insurance-for-phone-tiki-052f3240-19c5-4e3a-8cd0-f8c07001df52"
                            ),
                            ReferralProviderEntity(UUID.randomUUID().toString(), "", null, null, ""),
                            null
                        ),
                        ReferralEntity(
                            UUID.randomUUID().toString(),
                            ReferralStatusType.COMPLETED.name,
                            null,
                            "",
                            ReferralOfferEntity(
                                "",
                                ReferralOfferCampaignEntity(
                                    "",
                                    ReferralOfferConsumerEntity("","OCB", "OCB","",""),
                                    "offer name",
                                    "offer description",
                                    "",
                                    true,
                                    arrayListOf("Level 1", "Level 2", "Level 3"),
                                    "https://daygiare.com/public/storage/thumb/2019/07/26/ma-giam-gia-grab-thang-my-khuyen-mai-grabbike-grabcar-grabtaxi.png",
                                    listOf("profile", "email", "phone"),
                                    false
                                ),
                                "loan-for-electronic-products-tiki-bfc2e691-6bd8-433c-98a1-80b3a608270e"
                            ),
                            ReferralProviderEntity(UUID.randomUUID().toString(), "", null, null, ""),
                            null
                        )
                    )
                )
            )
        )
    }

    /**
     * Unlike the other status-style calls, this one always reports success as false, so callers
     * that branch on the flag take their failure path every time. approvalId and body are ignored.
     */
    override fun updateOfferTransactionStatus(
        approvalId: String,
        body: UpdateOfferTransactionStatusRequest
    ): Single<CommonResponse> = Single.just(CommonResponse(null).apply { this.success = false })

    override fun checkVerificationStatus(body: VerificationStatusRequest): Single<VerificationStatusResponse> {
        // Both flags in the response data are false for every request, since the body is not read.
        return Single.just(VerificationStatusResponse(VerificationStatusResponseData(false, false)))
    }

    override fun getEncryptedBackup(): Single<EncryptedBackupResponse> {
        // The backup data wraps null, so callers that read it must handle the null value rather
        // than getting a payload to decrypt.
        return Single.just(EncryptedBackupResponse(EncryptedBackupResponseData(null)))
    }

    override fun getRegionList(countryCode: String): Single<RegionResponse> {
        // countryCode is ignored. The same five regions, with codes r001 to r005, come back in the
        // same fixed order for any country.
        return Single.just(RegionResponse(RegionResponseData(listOf(
            RegionEntity("r001", "Ho Chi Minh"),
            RegionEntity("r002", "Ba Ria Vung Tau"),
            RegionEntity("r003", "Tay Ninh"),
            RegionEntity("r004", "Long An"),
            RegionEntity("r005", "Tien Giang"),
        ))))
    }

    override fun getLocalityList(
        countryCode: String,
        regionCode: String
    ): Single<LocalityResponse> {
        // Neither argument is read, so every region code yields the same five localities. Each
        // LocalityEntity is built from a single name, with no code, unlike RegionEntity.
        return Single.just(LocalityResponse(LocalityResponseData(listOf(
            LocalityEntity("Quan 1"),
            LocalityEntity("Quan 2"),
            LocalityEntity("Quan 3"),
            LocalityEntity("Thu Duc"),
            LocalityEntity("Binh Thanh"),
        ))))
    }

    override fun trackEvent(body: RequestBody): Single<CommonResponse> {
        // The event body is dropped and success is reported, so tracking calls made against this
        // class are not sent anywhere.
        return Single.just(CommonResponse(null).apply { this.success = true })
    }
}
