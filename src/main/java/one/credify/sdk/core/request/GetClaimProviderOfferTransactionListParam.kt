package one.credify.sdk.core.request

/**
 * @property page Page
 * @property limit the maximum number of transactions to be returned.
 * */
class GetClaimProviderOfferTransactionListParam(
    val page: Int,
    val limit: Int,
    val offerCode: String?
)
