/*
 * History contract: a remote paged fetch with optional type, page and limit, plus methods that
 * add, remove and list cached in-progress transfers.
 */
package one.credify.core.data

import io.reactivex.Maybe
import one.credify.core.entity.ActivityHistoryResponse
import one.credify.core.model.AssetModel
import one.credify.core.model.HistoryModel
import one.credify.core.model.HistoryType

interface HistoryRepositoryProtocol {

    fun getHistories(
        type: List<HistoryType>?,
        page: Int?,
        limit: Int? = null
    ): Maybe<ActivityHistoryResponse>

    fun cacheTransferringItem(hash: String, asset: AssetModel,to: String)

    fun removeCachedTransferringItem(hash: String, asset: AssetModel,to: String)

    fun getCachedTransferringItems(): List<HistoryModel>?
}
