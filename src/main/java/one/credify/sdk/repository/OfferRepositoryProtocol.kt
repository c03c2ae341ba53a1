/*
 * Contract for fetching claim-provider offers: localId and productTypes are required, and the
 * other identifiers may be null.
 */
package one.credify.sdk.repository

import io.reactivex.Single
import one.credify.sdk.core.reponseModel.OfferListResponse

internal interface OfferRepositoryProtocol {

    fun getClaimProviderOfferList(
        localId: String,
        credifyId: String?,
        phoneNumber: String?,
        countryCode: String?,
        productTypes: List<String>
    ): Single<OfferListResponse>
}
