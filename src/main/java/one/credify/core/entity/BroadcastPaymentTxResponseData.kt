/*
 * Holds the single hash string returned for a broadcast payment transaction.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BroadcastPaymentTxResponseData(
    val hash: String
)
