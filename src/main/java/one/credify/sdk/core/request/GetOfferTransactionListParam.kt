/*
 * Paging input for offer transactions, optionally filtered by offer code.
 */
package one.credify.sdk.core.request

class GetOfferTransactionListParam(
    val page: Int,
    val limit: Int,
    val offerCode: String?
)
