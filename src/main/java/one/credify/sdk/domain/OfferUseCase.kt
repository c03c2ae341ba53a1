/*
 * Drives offer browsing and redemption over CoreAccountApi and CoreOfferApi. State sits in
 * SharedObject.instance (selected offer, market name and id, credify id) and in this instance's
 * cached eKYC result. Setters on the selected offer act only after selectOffer has stored one.
 * getEncryptedBackupAndDecrypt must succeed before redeemOffer if eKYC raw values are to be
 * included. Other methods delegate unchanged.
 */
package one.credify.sdk.domain

import io.reactivex.Observable
import io.reactivex.Single
import one.credify.crypto.Encryption
import one.credify.crypto.Signing
import one.credify.sdk.SharedObject
import one.credify.sdk.core.api.CoreAccountApi
import one.credify.sdk.core.api.CoreOfferApi
import one.credify.sdk.core.model.EncryptedBackup
import one.credify.sdk.core.model.EvaluationResult
import one.credify.sdk.core.model.InsurancePackage
import one.credify.sdk.core.model.MessageInfo
import one.credify.sdk.core.model.Offer
import one.credify.sdk.core.model.OfferDetail
import one.credify.sdk.core.model.OfferList
import one.credify.sdk.core.model.OfferScope
import one.credify.sdk.core.model.OfferTransactionPaging
import one.credify.sdk.core.model.RedeemOffer
import one.credify.sdk.core.model.VNPTEKYCResult
import one.credify.sdk.core.request.EvaluateOfferParam
import one.credify.sdk.core.request.GetOfferListParam
import one.credify.sdk.core.request.GetOfferTransactionListParam
import one.credify.sdk.core.request.MessageInfoParam
import one.credify.sdk.core.request.ProductDetailParam
import one.credify.sdk.core.request.RedeemOfferParam
import one.credify.sdk.core.request.RedeemOfferRawValuesParam
import one.credify.sdk.core.request.VNPTEKYCResultParam

internal class OfferUseCase(
    private val mCoreAccountApi: CoreAccountApi,
    private val mCoreOfferApi: CoreOfferApi,
    private val mMarketApiKey: String
) :
    OfferUseCaseProtocol {
    /**
     * Written only in getEncryptedBackupAndDecrypt on success, where a backup without an eKYC part
     * sets it back to null; read by getVnptEKYCResult and redeemOffer.
     */
    private var mVNPTEKYCResult: VNPTEKYCResult? = null

    override fun getSelectedOffer() = SharedObject.instance.selectedOffer

    /**
     * Gives an empty string rather than null when no market name is set.
     */
    override fun getMarketName(): String {
        return SharedObject.instance.marketName.orEmpty()
    }

    override fun getVnptEKYCResult(): VNPTEKYCResult? {
        return mVNPTEKYCResult
    }

    override fun selectOffer(offer: OfferDetail?) {
        SharedObject.instance.selectedOffer = offer
    }

    /**
     * Does nothing while no offer is selected, because the ?. skips the assignment.
     */
    override fun selectInsurancePackage(insurancePackage: InsurancePackage?) {
        SharedObject.instance.selectedOffer?.insurancePackage = insurancePackage
    }

    /**
     * Also ignored without a selected offer; the password is kept on the selected offer object,
     * not in this class.
     */
    override fun setPassword(password: String?) {
        SharedObject.instance.selectedOffer?.password = password
    }

    override fun getOfferList(params: GetOfferListParam): Observable<OfferList> {
        // The market access token is fetched before the offer list so the list request runs after
        // it; each emitted list caches its credifyId in SharedObject, and the market's id (its
        // offers' provider, as AnalyticUseCase reports it), which the service-instance page needs.
        return mCoreAccountApi.getAccessTokenByMarketApiKey(mMarketApiKey).toObservable()
            .flatMap { mCoreOfferApi.getOfferList(params) }
            .doOnNext {
                SharedObject.instance.cacheCredifyId(it.credifyId)
                // Only the first offer's providerId is used; an empty list leaves any earlier
                // marketId in place.
                it.offerList.firstOrNull()?.let { offer -> SharedObject.instance.marketId = offer.providerId }
            }
    }

    override fun evaluateOffer(params: EvaluateOfferParam): Observable<EvaluationResult> {
        return mCoreOfferApi.evaluateOffer(params)
    }

    override fun redeemOffer(
        credifyId: String,
        offer: Offer,
        scopeList: List<OfferScope>,
        persistedScopeList: List<OfferScope>,
        messageInfo: MessageInfo?,
        signing: Signing
    ): Observable<RedeemOffer> {
        // A null messageInfo gives a null messageInfo in the request params.
        val messageInfoParam = messageInfo?.let { MessageInfoParam(it.email, it.name) }
        // Taken from SharedObject's selected offer, not from the offer argument; with no selected
        // offer or no package chosen, productDetail is null.
        val insurancePackage: ProductDetailParam? = getSelectedOffer()?.insurancePackage?.run {
            ProductDetailParam(packageCode = code)
        }
        // A local val is needed because a mutable property cannot be smart-cast to non-null after
        // the check below.
        val vnptEKYCResult = mVNPTEKYCResult
        // Attached only when a requested scope is named exactly "ekyc" and a result is cached. For
        // example, scopes [phone, ekyc] with a cached result give vnpt values, while [phone] gives
        // null. persistedScopeList is not checked.
        val rawValues: RedeemOfferRawValuesParam? =
            if (scopeList.map { it.name }.contains("ekyc") && vnptEKYCResult != null) {
                RedeemOfferRawValuesParam(vnpt = vnptEKYCResult.run {
                    VNPTEKYCResultParam(
                        infoResult,
                        compareResult,
                        livenessResult
                    )
                })
            } else {
                null
            }

        // isDisabledRedirect is always true for redemptions from here.
        val params = RedeemOfferParam(
            signingKey = signing,
            entityId = credifyId,
            offer = offer,
            scopeList = scopeList,
            persistedScopeList = persistedScopeList,
            messageInfo = messageInfoParam,
            productDetail = insurancePackage,
            rawValues = rawValues,
            isDisabledRedirect = true
        )
        // Neither the cached eKYC result nor the selected offer is cleared after redemption.
        return mCoreOfferApi.redeemOffer(params)
    }

    override fun getOfferTransactionList(params: GetOfferTransactionListParam): Single<OfferTransactionPaging> {
        return mCoreOfferApi.getOfferTransactionList(params)
    }

    override fun updateOfferTransactionStatus(
        approvalId: String,
        onboardingStatus: String
    ): Single<Boolean> {
        return mCoreOfferApi.updateOfferTransactionStatus(approvalId, onboardingStatus)
    }

    override fun getEncryptedBackupAndDecrypt(encryption: Encryption): Single<EncryptedBackup> {
        // Only the vnpt part is decrypted and kept. If decrypt throws, map turns that into an
        // error, doOnSuccess is skipped, and the cached result keeps its old value.
        return mCoreAccountApi.getEncryptedBackup().map { it.run {
            EncryptedBackup(vnpt = vnpt?.decrypt(encryption))
        } }.doOnSuccess { mVNPTEKYCResult = it.vnpt }
    }
}
