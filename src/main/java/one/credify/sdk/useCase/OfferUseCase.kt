/*
 * Fetches the claim provider offer list in two steps: it first gets a market access token, then
 * queries the offer repository with that token in place. The token comes from the shared
 * NetworkClient field if one is set; otherwise it is requested with the API key and stored there.
 * Phone and country code are formatted before the request. The response becomes an OfferList, and
 * its credifyId is written onto the shared user in SharedObject.
 */
package one.credify.sdk.useCase

import io.reactivex.Single
import one.credify.sdk.SharedObject
import one.credify.sdk.core.model.OfferList
import one.credify.sdk.core.request.GetOfferListParam
import one.credify.sdk.extension.formatCountryCode
import one.credify.sdk.extension.formatPhoneNumber
import one.credify.sdk.extension.toData
import one.credify.sdk.network.restapi.NetworkClient
import one.credify.sdk.repository.AccountRepositoryProtocol
import one.credify.sdk.repository.OfferRepositoryProtocol

class OfferUseCase(
    private val mOfferRepository: OfferRepositoryProtocol,
    private val mAccountRepository: AccountRepositoryProtocol
) : OfferUseCaseProtocol {

    override fun getClaimProviderOfferList(
        params : GetOfferListParam, marketApiKey: String
    ): Single<OfferList> {
        return getMarketApiKeyAccessToken(marketApiKey)
            .doOnSuccess {
                // Storing the token here means the next call's getMarketApiKeyAccessToken returns
                // it at once, with no second request.
                NetworkClient.marketApiKeyAccessToken = it
            }
            .flatMap {
                // Phone number and country code are optional; a null value is passed on as null
                // rather than formatted.
                val formattedPhoneNumber = params.phoneNumber?.formatPhoneNumber()
                val formattedCountryCode = params.countryCode?.formatCountryCode()
                mOfferRepository.getClaimProviderOfferList(
                    localId = params.localId,
                    credifyId = params.credifyId,
                    phoneNumber = formattedPhoneNumber,
                    countryCode = formattedCountryCode,
                    productTypes = params.productTypes.map { productType -> productType.value }
                )
                    .map { offerListResponse ->
                        OfferList(
                            offerList = offerListResponse.data.offerList
                                .map { it.toData() },
                            credifyId = offerListResponse.data.credifyId
                        )
                    }
            }.doOnSuccess {
                // This runs only after a successful mapping. When no user is set, the safe call
                // skips the write.
                SharedObject.instance.user?.credifyId = it.credifyId
            }
    }

    // Reuses the stored token when present, otherwise requests one with the API key
    private fun getMarketApiKeyAccessToken(marketApiKey: String): Single<String> {
        val accessToken = NetworkClient.marketApiKeyAccessToken
        // A blank or whitespace-only token counts as absent, so a stored value of "  " leads to a
        // fresh request.
        if (accessToken.trim().isNotEmpty()) {
            return Single.just(accessToken)
        }
        return mAccountRepository.getAccessTokenByApiKey(marketApiKey).map { it.data?.accessToken }
    }
}
