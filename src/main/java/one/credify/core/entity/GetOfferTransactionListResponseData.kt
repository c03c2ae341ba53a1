/*
 * Holds one page of offer transactions with its paging counters.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetOfferTransactionListResponseData(
    @Json(name = "page")
    val page: Int,
    @Json(name = "limit")
    val limit: Int,
    @Json(name = "total_count")
    val totalCount: Int,
    @Json(name = "list")
    val offerTransactions: List<OfferTransactionEntity>?
) {
    /**
     * Turns a missing or null list into an empty one, so callers can iterate without null checks.
     */
    fun getOfferTransactionList(): List<OfferTransactionEntity> {
        return this.offerTransactions ?: listOf()
    }
}
