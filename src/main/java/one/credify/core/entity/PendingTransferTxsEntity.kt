/*
 * Wraps a nullable list of UnsignedTxEntity, read from and written to the key txs.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PendingTransferTxsEntity(
    val txs: List<UnsignedTxEntity>?,
)
