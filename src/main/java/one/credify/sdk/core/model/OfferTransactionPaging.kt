/*
 * Serializable page of offer transactions with page, limit and total count.
 */
package one.credify.sdk.core.model

import java.io.Serializable
import one.credify.sdk.core.util.DateUtils

data class OfferTransactionPaging(
    val page: Int,
    val limit: Int,
    val totalCount: Int,
    val offerTransactionList: List<OfferTransaction>
) : Serializable {

    /**
     * Drops entries whose approvedAt is blank after trimming, then returns the one with the latest
     * parsed date, or null if none remain; throws if DateUtils returns null for a non-blank date.
     */
    fun getLatestOfferTransaction(): OfferTransaction? =
        offerTransactionList
            .filter { it.approval.approvedAt.trim().isNotEmpty() }
            .maxByOrNull { DateUtils.stringToDate(it.approval.approvedAt)!! }
}
