/*
 * Declares the contract for offer handling. Synchronous getters and setters cover the currently
 * selected offer, insurance package and password. Reactive calls list, evaluate and redeem offers
 * and page through offer transactions. Streaming results come back as Observable and one-shot
 * results as Single, so callers must subscribe to start the work.
 */
package one.credify.sdk.domain

import io.reactivex.Observable
import io.reactivex.Single
import one.credify.crypto.Encryption
import one.credify.crypto.Signing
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

interface OfferUseCaseProtocol {
    fun getSelectedOffer(): OfferDetail?
    fun getMarketName(): String
    fun getVnptEKYCResult(): VNPTEKYCResult?

    fun selectOffer(offer: OfferDetail?)
    fun selectInsurancePackage(insurancePackage: InsurancePackage?)
    fun setPassword(password: String?)

    fun getOfferList(params: GetOfferListParam): Observable<OfferList>
    fun evaluateOffer(params: EvaluateOfferParam): Observable<EvaluationResult>

    /**
     * Redemption takes both the scopes chosen now and those already persisted, an optional message
     * and a caller-supplied Signing instance, and emits the result as a RedeemOffer.
     */
    fun redeemOffer(
        credifyId: String,
        offer: Offer,
        scopeList: List<OfferScope>,
        persistedScopeList: List<OfferScope>,
        messageInfo: MessageInfo?,
        signing: Signing
    ): Observable<RedeemOffer>

    fun getOfferTransactionList(params: GetOfferTransactionListParam): Single<OfferTransactionPaging>
    fun updateOfferTransactionStatus(approvalId: String, onboardingStatus: String): Single<Boolean>
    fun getEncryptedBackupAndDecrypt(encryption: Encryption): Single<EncryptedBackup>
}
