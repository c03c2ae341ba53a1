/*
 * Defines the REST endpoints the app calls as a Retrofit interface, whose implementation Retrofit
 * generates from the annotations. The endpoints cover the individual account, phone and email
 * verification, KYC, recovery, OIDC authorization, claim providers, wallet transactions, offers,
 * referrals and address lookup. Each method turns its path, query, header and body parameters into
 * one HTTP request. It returns an RxJava 2 Single, Maybe or Observable that sends the request only
 * when subscribed and delivers the response body converted to the declared type. Several methods
 * share a path and differ only by verb, header or body type, so the method chosen, not the URL,
 * selects the server operation. Paths that begin with a slash resolve from the root of the base
 * URL's host, while the two address lookups resolve relative to the base URL's path.
 */
package one.credify.core.network.restapi

import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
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
import one.credify.core.entity.CreateAccountRequest
import one.credify.core.entity.CreateAccountViaProviderRequest
import one.credify.core.entity.CreateAccountWithPasswordViaIDPassRequest
import one.credify.core.entity.CreateAccountWithPasswordViaIDPassResponse
import one.credify.core.entity.CreatePaymentTxRequest
import one.credify.core.entity.CreatePaymentTxResponse
import one.credify.core.entity.DetachIdentityResponse
import one.credify.core.entity.DetachOauthIdentityRequest
import one.credify.core.entity.DeviceTokenRequest
import one.credify.core.entity.EmailRequest
import one.credify.core.entity.EncryptedBackupResponse
import one.credify.core.entity.EncryptedKeyResponse
import one.credify.core.entity.EntityResponse
import one.credify.core.entity.EvaluateOfferResponse
import one.credify.core.entity.EvaluateRequest
import one.credify.core.entity.ExecuteDetachOauthIdentityRequest
import one.credify.core.entity.ExecuteTxRequest
import one.credify.core.entity.GetAttachedCustomClaimResponse
import one.credify.core.entity.GetMyOfferRequest
import one.credify.core.entity.GetOIDCApprovalListResponse
import one.credify.core.entity.GetOIDCInfoResponse
import one.credify.core.entity.GetOfferResponse
import one.credify.core.entity.GetOfferTransactionListResponse
import one.credify.core.entity.GetReferralListResponse
import one.credify.core.entity.GetWalletResponse
import one.credify.core.entity.IdentityResponse
import one.credify.core.entity.IndividualEncryptedClaimResponse
import one.credify.core.entity.KYCStartRequest
import one.credify.core.entity.KYCStartResponse
import one.credify.core.entity.KYCStatusResponse
import one.credify.core.entity.LocalityResponse
import one.credify.core.entity.LoginWithPasswordRequest
import one.credify.core.entity.OIDCListResponse
import one.credify.core.entity.OauthIdentityRecoveryEntity
import one.credify.core.entity.OfferListResponse
import one.credify.core.entity.OnfidoStatusResponse
import one.credify.core.entity.PendingTransferTxsResponse
import one.credify.core.entity.PhoneNumberRequest
import one.credify.core.entity.ProfileRequest
import one.credify.core.entity.PushCommitmentsRequest
import one.credify.core.entity.PushCommitmentsResponse
import one.credify.core.entity.RecoveryCodeRequest
import one.credify.core.entity.RecoveryEmailRequest
import one.credify.core.entity.RecoveryVerifyEmailRequest
import one.credify.core.entity.RedeemOfferRequest
import one.credify.core.entity.RedeemOfferResponse
import one.credify.core.entity.RefreshKYCStatusRequest
import one.credify.core.entity.RefreshRecoveryKYCStatusRequest
import one.credify.core.entity.RegionResponse
import one.credify.core.entity.RegisterOnfidoRecoveryRequest
import one.credify.core.entity.RegisterOnfidoResponse
import one.credify.core.entity.RegisterPasswordRequest
import one.credify.core.entity.SetProfileRecoveryRequest
import one.credify.core.entity.SignatureIdentityRequest
import one.credify.core.entity.SubmitCheckKycRecoveryRequest
import one.credify.core.entity.SubmitCheckKycRequest
import one.credify.core.entity.SubmitCheckKycResponse
import one.credify.core.entity.StartReferralRequest
import one.credify.core.entity.SubmitRecoveryRequest
import one.credify.core.entity.UpdateAccountRequest
import one.credify.core.entity.UpdateEmailRequest
import one.credify.core.entity.UpdateOfferTransactionStatusRequest
import one.credify.core.entity.UpdatePasswordRequest
import one.credify.core.entity.UploadKYCRequest
import one.credify.core.entity.VerificationStatusRequest
import one.credify.core.entity.VerificationStatusResponse
import one.credify.core.entity.VerifyEmailRequest
import one.credify.core.entity.VerifyPhoneNumberRequest
import one.credify.core.entity.VerifyRecoveryCodeRequest
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Methods without an Authorization, Signature or X-API-KEY parameter add no credential of their
 * own, so any credential on those requests comes from outside this interface.
 */
interface CredifyApiServices {
    /**
     * Same verb and path as login(signature) below; this variant sends no Signature header, so
     * that header is the only difference between the two requests.
     */
    @GET("/v1/entity/access-token")
    fun getAccessToken(): Observable<AccessTokeResponse>

    /**
     * The key travels in the X-API-KEY header, and this POST sends no body.
     */
    @POST("/v1/token")
    fun getAccessTokenByApiKey(@Header("X-API-KEY") apiKey: String): Single<AccessTokeResponse>

    /**
     * The two createAccount overloads post to different paths, and Kotlin picks one by the static
     * type of the argument, so a CreateAccountViaProviderRequest goes to /with-idp.
     */
    @POST("/v1/entity/individual")
    fun createAccount(@Body body: CreateAccountRequest): Single<EntityResponse>

    @POST("/v1/entity/individual/with-idp")
    fun createAccount(@Body body: CreateAccountViaProviderRequest): Single<EntityResponse>

    /**
     * Posts under /v1/idpass rather than /v1/entity and returns its own response type instead of
     * EntityResponse.
     */
    @POST("/v1/idpass/users")
    fun createAccountWithPasswordViaIDPass(
            @Body body: CreateAccountWithPasswordViaIDPassRequest)
            : Single<CreateAccountWithPasswordViaIDPassResponse>

    /**
     * Unlike the Single-returning calls, a Maybe also lets a subscriber see completion without an
     * item, so callers handle that case too.
     */
    @PUT("/v1/entity/individual")
    fun updateAccount(@Body body: UpdateAccountRequest): Maybe<AccountResponse>

    @PUT("/v1/entity/individual/identity")
    fun updateIdentity(@Body body: ProfileRequest): Single<IdentityResponse>

    @GET("/v1/entity/individual")
    fun getAccount(): Observable<EntityResponse>

    @GET("/v1/entity/individual/encrypted/identities")
    fun getIndividualEncryptedIdentities(): Single<EntityResponse>

    /**
     * Password login is a POST to the path that getAccessToken and the signature login read with
     * GET, so the verb alone separates it from them.
     */
    @POST("/v1/entity/access-token")
    fun login(@Body body: LoginWithPasswordRequest): Single<AccessTokeResponse>

    /**
     * The caller computes the Signature header value, and the request carries no body.
     */
    @GET("/v1/entity/access-token")
    fun login(@Header("Signature") signature: String): Single<AccessTokeResponse>

    @GET("/v1/entity/key")
    fun getEncryptedKey(): Single<EncryptedKeyResponse>

    /**
     * No identifier is sent in the path, query or body, so the request names no particular
     * account.
     */
    @DELETE("/v1/entity/individual")
    fun deleteAccount(): Maybe<CommonResponse>

    @POST("/v1/entity/signature")
    fun updatePendingIdentity(@Body body: SignatureIdentityRequest): Observable<CommonResponse>

    @POST("/v1/entity/individual/device-token")
    fun registerDeviceToken(@Body body: DeviceTokenRequest): Maybe<CommonResponse>

    /**
     * POST here registers a number, PUT on the same path sends a new one, and /resend and /verify
     * extend the path. Registering, replacing and resending all take the same PhoneNumberRequest.
     */
    @POST("/v1/entity/individual/phone-number")
    fun registerPhoneNumber(@Body body: PhoneNumberRequest): Maybe<CommonResponse>

    @PUT("/v1/entity/individual/phone-number")
    fun sendNewPhoneNumber(@Body body: PhoneNumberRequest): Maybe<CommonResponse>

    @POST("/v1/entity/individual/phone-number/resend")
    fun resendPhoneNumber(@Body body: PhoneNumberRequest): Maybe<CommonResponse>

    /**
     * Unlike the send and resend calls, verification uses its own request type and returns an
     * IdentityResponse as a Single.
     */
    @POST("/v1/entity/individual/phone-number/verify")
    fun verifyPhoneNumber(@Body body: VerifyPhoneNumberRequest): Single<IdentityResponse>

    /**
     * Same POST path and body type as registerPhoneNumber, but the caller supplies the
     * Authorization value directly, and the result is a Single rather than a Maybe.
     */
    @POST("/v1/entity/individual/phone-number")
    fun sendCodeForVerifyingPhoneNumberWithoutLogin(@Header("Authorization") authorization: String,
                                                    @Body body: PhoneNumberRequest): Single<CommonResponse>

    /**
     * Email uses PUT to change the address and POST for /resend and /verify, and only verify
     * returns an IdentityResponse.
     */
    @PUT("/v1/entity/individual/email")
    fun updateEmail(@Body body: UpdateEmailRequest): Maybe<CommonResponse>

    @POST("/v1/entity/individual/email/resend")
    fun resendEmail(@Body body: EmailRequest): Maybe<CommonResponse>

    @POST("/v1/entity/individual/email/verify")
    fun verifyEmail(@Body body: VerifyEmailRequest): Single<IdentityResponse>

    /**
     * Attaching an OAuth identity is one call under /v1/entity/individual, while detaching uses
     * two calls under /v1/entity/transactions.
     */
    @POST("/v1/entity/individual/oauth-attach")
    fun attachOauthIdentity(@Body body: AttachOauthIdentityRequest): Observable<IdentityResponse>

    /**
     * Returns a DetachIdentityResponse. executeDetachOauthIdentity then posts to the
     * execute/detach path with its own request type.
     */
    @POST("/v1/entity/transactions/detach")
    fun detachOauthIdentity(@Body body: DetachOauthIdentityRequest): Observable<DetachIdentityResponse>

    @POST("/v1/entity/transactions/execute/detach")
    fun executeDetachOauthIdentity(@Body body: ExecuteDetachOauthIdentityRequest): Observable<CommonResponse>

    /**
     * Shares the /v1/entity/transactions/execute prefix with the detach execution but posts a
     * general ExecuteTxRequest and returns a Maybe.
     */
    @POST("/v1/entity/transactions/execute")
    fun executeTx(@Body body: ExecuteTxRequest): Maybe<CommonResponse>

    /**
     * KYC spans four POSTs under /v1/entity/individual: start, submit-check, status and upload.
     * Each has its own request type.
     */
    @POST("/v1/entity/individual/kyc")
    fun startKYC(@Body body: KYCStartRequest): Single<KYCStartResponse>

    @POST("/v1/entity/individual/kyc-submit-check")
    fun submitCheckKyc(@Body body: SubmitCheckKycRequest): Maybe<SubmitCheckKycResponse>

    /**
     * Reading the KYC status is a POST carrying a request body, not a GET.
     */
    @POST("/v1/entity/individual/kyc-status")
    fun refreshKYCStatus(@Body body: RefreshKYCStatusRequest): Maybe<KYCStatusResponse>

    @POST("/v1/entity/individual/kyc-upload")
    fun uploadKYCResult(@Body body: UploadKYCRequest): Single<KYCStatusResponse>

    @GET("/v1/entity/individual/encrypted/claims")
    fun getIndividualEncryptedClaim(): Single<IndividualEncryptedClaimResponse>

    @POST("/v1/entity/individual/recovery-code")
    fun setRecoveryCode(@Body body: RecoveryCodeRequest): Observable<CommonResponse>

    /**
     * Pages default to 1 with 20 items when Kotlin callers omit the arguments, and Java callers
     * must pass both. Both query values are always sent, for example ?page=1&page_size=20.
     */
    @GET("/v1/oidc/applications")
    fun getOIDCList(@Query("page") page: Int = 1,
                    @Query("page_size") pageSize: Int = 20): Observable<OIDCListResponse>

    /**
     * Retrofit URL-encodes the code before placing it in the path segment.
     */
    @GET("/v1/oidc/applications/{code}")
    fun getOIDCInformation(@Path("code") code: String): Observable<GetOIDCInfoResponse>

    /**
     * Same POST path as authorizeOIDCWithoutLoginChallenge; the two differ in body type and in
     * returning an Observable versus a Single.
     */
    @POST("/v1/oidc/applications/authorize")
    fun authorizeApp(@Body body: AuthorizeAppRequest): Observable<CommonResponse>

    /**
     * The code goes into the path here, while the variant without a login challenge posts to the
     * path without it.
     */
    @POST("/v1/oidc/applications/{code}/authorize")
    fun authorizeOIDCWithLoginChallenge(@Path("code") code: String,
                                        @Body body: AuthorizeOIDCRequest): Single<CommonResponse>

    @POST("/v1/oidc/applications/authorize")
    fun authorizeOIDCWithoutLoginChallenge(@Body body: AuthorizeOIDCRequest): Single<CommonResponse>

    /**
     * offerCode has no default, so every caller passes it. A null value drops offer_code from the
     * query, while page and page_size are always sent.
     */
    @GET("/v1/approvals")
    fun getOIDCApprovalList(@Query("page") page: Int = 1,
                            @Query("page_size") pageSize: Int = 20,
                            @Query("offer_code") offerCode: String?
    ): Single<GetOIDCApprovalListResponse>

    /**
     * The id path segment is URL-encoded, and the DELETE carries no body.
     */
    @DELETE("/v1/oidc/applications/{id}")
    fun deauthorizeOIDC(@Path("id") id: String): Observable<CommonResponse>

    @POST("/v1/claim-providers/approve")
    fun approveAttachingClaim(@Body body: ApproveAttachingClaimRequest): Observable<CommonResponse>

    @POST("/v1/claim-providers/commitments")
    fun pushCommitments(@Body body: PushCommitmentsRequest): Single<PushCommitmentsResponse>

    /**
     * providerId is non-null, so provider_id is always present in the query.
     */
    @GET("/v1/claim-providers/attached-claims")
    fun getAttachedCustomClaim(@Query("provider_id") providerId: String): Single<GetAttachedCustomClaimResponse>

    /**
     * Each flag is always sent as true or false. With the defaults the query is
     * ?eth=false&btc=false&eos=false&xrp=false, and passing eth = true changes only the first to
     * eth=true.
     */
    @GET("/v1/wallet/currencies")
    fun getCurrencies(@Query("eth") eth: Boolean = false,
                      @Query("btc") btc: Boolean = false,
                      @Query("eos") eos: Boolean = false,
                      @Query("xrp") xrp: Boolean = false): Observable<GetWalletResponse>

    /**
     * Creating a payment transaction and broadcasting it are separate POSTs with separate request
     * types under /v1/wallet/transactions.
     */
    @POST("/v1/wallet/transactions")
    fun createPaymentTx(@Body body: CreatePaymentTxRequest): Observable<CreatePaymentTxResponse>

    @POST("/v1/wallet/transactions/broadcast")
    fun broadcastTx(@Body body: BroadcastTxRequest): Observable<BroadcastPaymentTxRestResponse>

    /**
     * The address becomes a URL-encoded path segment under the same prefix that createPaymentTx
     * posts to.
     */
    @GET("/v1/wallet/transactions/{address}")
    fun fetchPendingTransferTxs(@Path("address") address: String): Observable<PendingTransferTxsResponse>

    /**
     * type comes first and has no default, so Kotlin callers that keep the paging defaults still
     * pass it, possibly by name. A null type is left out of the query.
     */
    @GET("/v1/history")
    fun getActivityHistory(@Query("type") type: String?,
                           @Query("page") page: Int = 1,
                           @Query("page_size") pageSize: Int = 20): Maybe<ActivityHistoryResponse>

    /**
     * The recovery calls share the /v1/recovery prefix. They reuse the phone request types of the
     * signed-in flow but return Maybe<CommonResponse> instead of an IdentityResponse.
     */
    @POST("/v1/recovery/phone-number")
    fun sendSMSRecovery(@Body body: PhoneNumberRequest): Maybe<CommonResponse>

    @POST("/v1/recovery/phone-number/verify")
    fun verifyPhoneNumberRecovery(@Body body: VerifyPhoneNumberRequest): Maybe<CommonResponse>

    @POST("/v1/recovery/email")
    fun sendEmailRecovery(@Body body: RecoveryEmailRequest): Maybe<CommonResponse>

    @POST("/v1/recovery/email/confirm")
    fun verifyEmailRecovery(@Body body: RecoveryVerifyEmailRequest): Maybe<CommonResponse>

    @POST("/v1/recovery/email/profile")
    fun setProfileRecovery(@Body body: SetProfileRecoveryRequest): Maybe<CommonResponse>

    /**
     * Registering with Onfido returns a RegisterOnfidoResponse. The method below reads the
     * onfido-status path with a GET and sends no body.
     */
    @POST("/v1/recovery/onfido")
    fun registerOnfidoRecovery(@Body body: RegisterOnfidoRecoveryRequest): Maybe<RegisterOnfidoResponse>

    @GET("/v1/recovery/onfido-status")
    fun createOnfidoRecovery(): Maybe<OnfidoStatusResponse>

    @POST("/v1/recovery/code/verify")
    fun verifyRecoveryCode(@Body body: VerifyRecoveryCodeRequest): Maybe<CommonResponse>

    /**
     * Mirrors submitCheckKyc and refreshKYCStatus under /v1/recovery with recovery-specific
     * request types and the same response types.
     */
    @POST("/v1/recovery/kyc-submit-check")
    fun submitCheckKycRecovery(@Body body: SubmitCheckKycRecoveryRequest): Maybe<SubmitCheckKycResponse>

    @POST("/v1/recovery/refresh-kyc-status")
    fun refreshRecoveryKycStatus(@Body body: RefreshRecoveryKYCStatusRequest): Maybe<KYCStatusResponse>

    @POST("/v1/recovery/oauth/verify")
    fun verifyOauthIdentity(@Body body: OauthIdentityRecoveryEntity): Maybe<CommonResponse>

    @POST("/v1/recovery/submit")
    fun submitRecovery(@Body body: SubmitRecoveryRequest): Maybe<CommonResponse>

    @GET("/v1/app_info")
    fun getAppVersionInfo(): Single<AppInfoResponse>

    /**
     * Posts the partner connection request to the /v1/credit-score path.
     */
    @POST("/v1/credit-score")
    fun connectPartner(@Body body: ConnectPartnerRequest): Single<ConnectPartnerResponse>

    /**
     * Both offer lists are fetched with a POST that carries filters in the body, and both return
     * an OfferListResponse.
     */
    @POST("/v1/offers/me")
    fun getMyOfferList(@Body body: GetMyOfferRequest): Observable<OfferListResponse>

    @POST("/v1/claim-providers/offers")
    fun getClaimProviderOfferList(@Body body: ClaimProviderOfferListRequest): Observable<OfferListResponse>

    /**
     * Paging uses limit instead of page_size, and neither page nor limit has a default, so every
     * call states both. A null offerCode leaves offer_code out of the query.
     */
    @GET("/v1/offers/transactions/individual")
    fun getOfferTransactionList(@Query("page") page: Int,
                                @Query("limit") limit: Int,
                                @Query("offer_code") offerCode: String?): Single<GetOfferTransactionListResponse>

    @POST("/v1/offers/evaluate")
    fun evaluateOffer(@Body body: EvaluateRequest): Observable<EvaluateOfferResponse>

    /**
     * The offer code is URL-encoded into the path, and the request body travels alongside it.
     */
    @POST("/v1/offers/{offer_code}/redeem")
    fun redeemOffer(@Path("offer_code") offerCode: String,
                    @Body body: RedeemOfferRequest): Observable<RedeemOfferResponse>

    @GET("/v1/offers/{offer_code}")
    fun getOffer(@Path("offer_code") offerCode: String): Observable<GetOfferResponse>

    /**
     * POST on this path registers a password and PUT on the same path updates it, so the verb
     * picks the operation.
     */
    @POST("/v1/entity/password")
    fun registerPassword(@Body body: RegisterPasswordRequest): Single<CommonResponse>

    @PUT("/v1/entity/password")
    fun updatePassword(@Body body: UpdatePasswordRequest): Single<CommonResponse>

    /**
     * All four query values are non-null and always sent, so a caller cannot omit status or
     * local_id.
     */
    @GET("/v1/referrals/market")
    fun getClaimProviderReferralList(@Query("page") page: Int,
                                     @Query("limit") limit: Int,
                                     @Query("status") status: String,
                                     @Query("local_id") localId: String): Single<GetReferralListResponse>

    /**
     * Starts a referral of the market's user to the offer's provider; data is the deep link that
     * continues it.
     */
    @POST("/v1/referrals")
    fun startReferral(@Body body: StartReferralRequest): Single<CommonResponse>

    /**
     * The approval id fills the path segment, and PUT replaces the status with the body's
     * contents.
     */
    @PUT("/v1/oidc-clients/offers/transactions/{approval_id}/status")
    fun updateOfferTransactionStatus(@Path("approval_id") approvalId: String,
                                     @Body body: UpdateOfferTransactionStatusRequest): Single<CommonResponse>

    @POST("/v1/entity/individual/verification")
    fun checkVerificationStatus(@Body body: VerificationStatusRequest): Single<VerificationStatusResponse>

    /**
     * Takes no parameters, so the response depends only on whatever the request is authenticated
     * as.
     */
    @GET("/v1/vault/backup")
    fun getEncryptedBackup(): Single<EncryptedBackupResponse>

    /**
     * With no leading slash this path resolves against the base URL's path rather than the host
     * root. With a base URL ending in /api/, the request goes to
     * /api/v1/address/countries/{countryCode}/regions.
     */
    @GET("v1/address/countries/{countryCode}/regions")
    fun getRegionList(@Path("countryCode") countryCode: String): Single<RegionResponse>

    /**
     * Same relative resolution as getRegionList. Both codes are URL-encoded into their own path
     * segments.
     */
    @GET("v1/address/countries/{countryCode}/regions/{regionCode}/localities")
    fun getLocalityList(@Path("countryCode") countryCode: String,
                        @Path("regionCode") regionCode: String
    ): Single<LocalityResponse>
}
