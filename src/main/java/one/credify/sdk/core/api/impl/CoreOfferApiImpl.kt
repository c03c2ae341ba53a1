/*
 * Implements the offer operations of CoreOfferApi by forwarding each call to the offer repository
 * and converting its responses into SDK model types with toData. The key management repository is
 * called only in redeemOffer, which produces an approval token before building the redeem request.
 * Each method works on its own with no shared mutable state beyond the injected repositories.
 * Offer list, evaluation and redemption return Observable, while the transaction list and status
 * update return Single.
 */
package one.credify.sdk.core.api.impl

import io.reactivex.Observable
import io.reactivex.Single

import one.credify.core.data.AccountRepositoryProtocol
import one.credify.core.data.ClaimRepositoryProtocol
import one.credify.core.data.KeyManagementRepositoryProtocol
import one.credify.core.data.OfferRepositoryProtocol
import one.credify.core.entity.RedeemOfferRequest
import one.credify.core.utilities.ScopeHelper
import one.credify.sdk.core.api.CoreOfferApi
import one.credify.sdk.core.extension.toData
import one.credify.sdk.core.extension.toRequest
import one.credify.sdk.core.extension.formatCountryCode
import one.credify.sdk.core.extension.formatPhoneNumber
import one.credify.sdk.core.model.EvaluationResult
import one.credify.sdk.core.model.OfferList
import one.credify.sdk.core.model.OfferTransactionPaging
import one.credify.sdk.core.model.RedeemOffer
import one.credify.sdk.core.request.EvaluateOfferParam
import one.credify.sdk.core.request.GetOfferListParam
import one.credify.sdk.core.request.GetOfferTransactionListParam
import one.credify.sdk.core.request.RedeemOfferParam

class CoreOfferApiImpl(
    private val mOfferRepository: OfferRepositoryProtocol,
    private val mKMRepository: KeyManagementRepositoryProtocol,
    private val mAccountRepository: AccountRepositoryProtocol,
    private val mClaimRepository: ClaimRepositoryProtocol
) : CoreOfferApi {
    /**
     * Phone number and country code are normalised only when present, and nulls reach the
     * repository unchanged; the result pairs the converted offers with the credifyId from the
     * response.
     */
    override fun getOfferList(params: GetOfferListParam): Observable<OfferList> {
        val formattedPhoneNumber = params.phoneNumber?.formatPhoneNumber()
        val formattedCountryCode = params.countryCode?.formatCountryCode()

        return mOfferRepository.getClaimProviderOfferList(params.localId, params.credifyId,
            formattedPhoneNumber, formattedCountryCode, params.productTypes)
            .map { response -> OfferList(response.data.offerList.map { data -> data.toData() }, response.data.credifyId) }
    }

    override fun evaluateOffer(params: EvaluateOfferParam): Observable<EvaluationResult> {
        val scopeList = params.scopeList.map {
            it.toData()
        }
        return mOfferRepository.evaluateOffer(params.offerCode, scopeList).map {
            it.toData()
        }
    }

    override fun redeemOffer(params: RedeemOfferParam): Observable<RedeemOffer> {
        // The token's scope names are the requested scope names with "openid" appended, so scopes
        // named phone and email become phone, email, openid.
        val authToken = mKMRepository.generateApprovalToken(params.signingKey,
            params.entityId, params.offer.consumerId, params.scopeList.map { scope -> scope.name } + "openid", params.offer.offerCode)

        val persistedScope = params.persistedScopeList.map { it.name }
        // Only standard scopes that actually carry claims are sent as passive claims
        val passiveScope = params.scopeList.map {
            it.toData()
        }.filter {
            return@filter !it.isCustom && it.claims.isNotEmpty()
        }
        // The filtered passive scopes are reduced by ScopeHelper into the claim map sent with the
        // request.
        val passiveClaimMap = ScopeHelper.scopeListToMap(passiveScope)

        // An empty persisted scope list or an empty passive claim map is sent as null rather than
        // as an empty collection, and message info, product detail and raw values are converted
        // only when non-null.
        return mOfferRepository.redeemOffer(params.offer.offerCode,
            RedeemOfferRequest(persistedScope.ifEmpty { null },
                passiveClaimMap.ifEmpty { null },
                authToken, params.messageInfo?.toRequest(),
                params.productDetail?.toRequest(),
                params.rawValues?.toRequest(),
                params.isDisabledRedirect)).map { it.toData() }
    }

    /**
     * Page, limit and total count are copied from the response while each transaction is converted
     * separately.
     */
    override fun getOfferTransactionList(params: GetOfferTransactionListParam): Single<OfferTransactionPaging> {
        return mOfferRepository.getOfferTransactionList(
            params.page,
            params.limit,
            params.offerCode
        )
            .map { OfferTransactionPaging(it.page, it.limit, it.totalCount, it.getOfferTransactionList().map { it.toData() }) }
    }

    /**
     * The repository's Single is returned as is, with no mapping.
     */
    override fun updateOfferTransactionStatus(approvalId: String, onboardingStatus: String): Single<Boolean> {
        return mOfferRepository.updateOfferTransactionStatus(approvalId, onboardingStatus)
    }
}
