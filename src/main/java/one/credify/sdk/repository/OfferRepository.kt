/*
 * Fetches claim-provider offers by packing the arguments into a ClaimProviderOfferListRequest and
 * sending it through the service inherited from BaseRepository.
 */
package one.credify.sdk.repository

import io.reactivex.Single
import one.credify.sdk.core.reponseModel.OfferListResponse
import one.credify.sdk.core.request.ClaimProviderOfferListRequest

internal class OfferRepository : BaseRepository(), OfferRepositoryProtocol {
    override fun getClaimProviderOfferList(
        localId: String,
        credifyId: String?,
        phoneNumber: String?,
        countryCode: String?,
        productTypes: List<String>
    ): Single<OfferListResponse> {

        return mCredifyApiServices.getClaimProviderOfferList(
            ClaimProviderOfferListRequest(
                localId,
                credifyId,
                phoneNumber,
                countryCode,
                productTypes.ifEmpty { null }
            )
        )
    }
}
