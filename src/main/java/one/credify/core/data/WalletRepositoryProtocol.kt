/*
 * Declares the wallet operations the app relies on. These are a local check for a stored wallet,
 * fetching wallet data, creating and broadcasting payment transactions, listing pending transfers
 * for an address, and per-chain transaction history. Every remote operation returns an RxJava
 * Observable, so callers receive results by subscribing.
 */
package one.credify.core.data

import io.reactivex.Observable
import one.credify.core.entity.AssetEntity
import one.credify.core.entity.BroadcastPaymentTxRestResponse
import one.credify.core.entity.CreatePaymentTxResponse
import one.credify.core.entity.GetWalletResponse
import one.credify.core.entity.PendingTransferTxsResponse
import one.credify.core.entity.TxHistoryEntity
import one.credify.core.model.ChainType

interface WalletRepositoryProtocol {
    fun isWalletAvailable(): Boolean
    fun getWallet(): Observable<GetWalletResponse>
    fun createTx(
        chainType: ChainType,
        asset: AssetEntity,
        to: String,
        network: String,
        source: String?
    ): Observable<CreatePaymentTxResponse>

    fun broadcastTx(
        txId: String,
        tx: String,
        chainType: ChainType,
        network: String
    ): Observable<BroadcastPaymentTxRestResponse>

    fun getPendingTransferTxs(address: String): Observable<PendingTransferTxsResponse>

    fun getBTCHistory(address: String): Observable<TxHistoryEntity>
    fun getETHHistory(address: String): Observable<TxHistoryEntity>
}
