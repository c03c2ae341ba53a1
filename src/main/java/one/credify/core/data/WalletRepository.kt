/*
 * Implements the wallet repository by handing each remote request straight to the shared API
 * service. Wallet availability is a local check: it depends only on whether a key pair is stored
 * in SharedPrefs. Each remote call builds its request from the arguments and returns the service's
 * Observable as it is, with no caching or threading added here. Creating a payment transaction and
 * broadcasting a signed one are separate calls, so the caller drives the sequence between them.
 */
package one.credify.core.data

import io.reactivex.Observable
import one.credify.core.entity.AssetEntity
import one.credify.core.entity.BroadcastPaymentTxRestResponse
import one.credify.core.entity.BroadcastTxRequest
import one.credify.core.entity.CreatePaymentTxRequest
import one.credify.core.entity.CreatePaymentTxResponse
import one.credify.core.entity.GetWalletResponse
import one.credify.core.entity.PendingTransferTxsResponse
import one.credify.core.entity.TxHistoryEntity
import one.credify.core.model.ChainType
import one.credify.core.network.restapi.CredifyApiServices
import one.credify.core.network.restapi.NetworkClient

class WalletRepository : WalletRepositoryProtocol {
    /**
     * Taken from NetworkClient once, when the repository is constructed.
     */
    private val credifyApiServices: CredifyApiServices = NetworkClient.credifyApiService

    override fun isWalletAvailable(): Boolean {
        return SharedPrefs.walletKeyPair != null
    }

    /**
     * Asks only for currencies that can be transferred.
     */
    override fun getWallet(): Observable<GetWalletResponse> {
        return credifyApiServices.getCurrencies(
            isTransferable = true
        )
    }

    override fun createTx(
        chainType: ChainType,
        asset: AssetEntity,
        to: String,
        network: String,
        source: String?
    ): Observable<CreatePaymentTxResponse> {
        // source is sent as the request's from field and may be null.
        return credifyApiServices.createPaymentTx(
            CreatePaymentTxRequest(
                chainType = chainType,
                asset = asset,
                to = to,
                from = source,
                network = network
            )
        )
    }

    override fun broadcastTx(
        txId: String,
        tx: String,
        chainType: ChainType,
        network: String
    ): Observable<BroadcastPaymentTxRestResponse> {
        // tx is sent as the signed transaction, together with the chain type and network.
        return credifyApiServices.broadcastTx(
            BroadcastTxRequest(
                signedTransaction = tx,
                chainType = chainType,
                network = network
            )
        )
    }

    override fun getPendingTransferTxs(address: String): Observable<PendingTransferTxsResponse> {
        return credifyApiServices.fetchPendingTransferTxs(address)
    }

    override fun getBTCHistory(address: String): Observable<TxHistoryEntity> {
        // todo: implement this
        TODO("not implemented")
    }

    override fun getETHHistory(address: String): Observable<TxHistoryEntity> {
        // todo: implement this
        TODO("not implemented")
    }
}
