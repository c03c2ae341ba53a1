/*
 * Contract for fetching a claim provider's offer list with a market API key.
 */
package one.credify.sdk.useCase

import io.reactivex.Single
import one.credify.sdk.core.model.OfferList
import one.credify.sdk.core.request.GetOfferListParam

interface OfferUseCaseProtocol {
    fun getClaimProviderOfferList(params: GetOfferListParam,marketApiKey : String): Single<OfferList>
}
