/*
 * Turns offer requests into offer repository calls and maps the replies into SDK model types, each
 * returned as an RxJava Observable. Offer listing first formats the phone number and country code,
 * then hashes them with the key management repository. Redemption first builds an approval token
 * with that same repository and then hands it to the offer repository. Evaluation is a plain
 * conversion to the repository model and back.
 */
package one.credify.sdk.core.domain

import io.reactivex.Observable
import one.credify.core.data.AccountRepositoryProtocol
import one.credify.core.data.ClaimRepositoryProtocol
import one.credify.core.data.KeyManagementRepositoryProtocol
import one.credify.core.data.OfferRepositoryProtocol
import one.credify.sdk.core.extension.formatCountryCode
import one.credify.sdk.core.extension.formatPhoneNumber
import one.credify.sdk.core.extension.toData
import one.credify.sdk.core.extension.toModel
import one.credify.sdk.core.model.EvaluationResult
import one.credify.sdk.core.model.OfferList
import one.credify.sdk.core.model.RedeemOffer
import one.credify.sdk.core.request.EvaluateOfferParam
import one.credify.sdk.core.request.GetOfferListParam
import one.credify.sdk.core.request.RedeemOfferParam

internal class OfferUseCase(
    private val mOfferRepository: OfferRepositoryProtocol,
    private val mKMRepository: KeyManagementRepositoryProtocol,
    private val mAccountRepository: AccountRepositoryProtocol,
    private val mClaimRepository: ClaimRepositoryProtocol
) : OfferUseCaseProtocol{


    override fun getOfferList(params: GetOfferListParam): Observable<OfferList>
    {
        // Each value is formatted and then hashed. A null input skips both steps and goes to the
        // repository as null, not as a hash. The hashing runs when this method is called, before
        // anyone subscribes.
        val phoneNumber = params.phoneNumber?.formatPhoneNumber()?.let { mKMRepository.hashPassword(it) }
        val countryCode = params.countryCode?.formatCountryCode()?.let { mKMRepository.hashPassword(it) }

        // Only the offer entries and the credify id from the response data are kept; each offer is
        // converted with toData.
        return mOfferRepository.getClaimProviderOfferList(params.localId, params.credifyId, phoneNumber, countryCode)
                .map {response ->
                    OfferList(
                        response.data.offerList.map {it.toData()},
                        response.data.credifyId
                    )
                }
    }

    override fun evaluateOffer(params: EvaluateOfferParam): Observable<EvaluationResult> {
        return mOfferRepository.evaluateOffer(
            params.offer.toModel(), params.scopeList.map {it.toModel()}
        )
            .map {
                it.toData()
            }
    }

    override fun redeemOffer(params: RedeemOfferParam): Observable<RedeemOffer> {
        val aud = params.entityId
        // The token is built eagerly, before the Observable exists, with the entity id as its
        // audience. The scope names get "openid" appended at the end, so ["phone"] becomes
        // ["phone", "openid"]; plus adds it even if the list already holds it.
        val approvalToken = mKMRepository.generateApprovalToken(
            params.signingKey,
            aud,
            params.offer.consumerId,
            params.scopeList.map {
                it.name
            }.plus("openid"),
            params.offer.offerCode
        )

        // Requested and persisted scopes are converted separately and passed as two lists next to
        // the token.
        return mOfferRepository.redeemOffer(params.offer.toModel(), params.scopeList.map { it.toModel() },
            params.persistedScopeList.map { it.toModel() },
            approvalToken).map { it.toData() }
    }
}
