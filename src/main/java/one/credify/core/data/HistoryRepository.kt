/*
 * Fetches paged activity history from the remote API and keeps a list of in-progress transfers in
 * SharedPrefs. cacheTransferringItem prepends to that list, removeCachedTransferringItem prunes
 * it, and getCachedTransferringItems turns it into history entries.
 */
package one.credify.core.data

import io.reactivex.Maybe
import java.util.Calendar
import one.credify.core.entity.ActivityHistoryResponse
import one.credify.core.model.AssetModel
import one.credify.core.model.HistoryDetailModel
import one.credify.core.model.HistoryModel
import one.credify.core.model.HistoryType
import one.credify.core.network.restapi.CredifyApiServices
import one.credify.core.network.restapi.NetworkClient

class HistoryRepository : HistoryRepositoryProtocol {

    private val credifyApiServices: CredifyApiServices =
        NetworkClient.credifyApiService

    override fun getHistories(
        type: List<HistoryType>?,
        page: Int?,
        limit: Int?
    ): Maybe<ActivityHistoryResponse> {
        // Types are sent as one comma-joined string of enum names, or null when the list is
        // absent. The page defaults to 1 and the page size to 20.
        return credifyApiServices.getActivityHistory(
            type = type?.joinToString(",") { it.name },
            page = page ?: 1,
            pageSize = limit ?: 20
        )
    }

    override fun cacheTransferringItem(hash: String, asset: AssetModel, to: String) {
        val cached = SharedPrefs.transferringTxs?.toMutableList() ?: mutableListOf()
        // Inserting at index 0 keeps the list newest first.
        cached.add(
            0,
            TransferCacheItem(
                asset, to, hash
            )
        )
        SharedPrefs.transferringTxs = cached
    }

    override fun removeCachedTransferringItem(hash: String, asset: AssetModel, to: String) {
        // Every entry that matches on amount, symbol, decimals and recipient is dropped. When
        // nothing is stored, null is written back.
        val cached = SharedPrefs.transferringTxs?.filter {
            !(it.asset.amount == asset.amount
                && it.asset.symbol == asset.symbol
                && it.asset.decimals == asset.decimals
                && it.to == to)
        }
        SharedPrefs.transferringTxs = cached
    }

    override fun getCachedTransferringItems(): List<HistoryModel>? {
        val accountId = SharedPrefs.account?.id ?: ""
        return SharedPrefs.transferringTxs?.map {
            // Each entry is stamped with the current time, and the account id is empty when no
            // account is stored.
            HistoryModel(accountId, HistoryType.ASSET_TRANSFERRING, Calendar.getInstance().time,
                HistoryDetailModel(asset = it.asset, to = it.to))
        } ?: listOf()
    }
}
