/*
 * Payload of a created payment transaction, in which only chainType may be null and two fields map
 * to snake_case JSON keys.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import one.credify.core.model.ChainType

@JsonClass(generateAdapter = true)
data class CreatePaymentTxResponseData(
    @Json(name="transaction_id")
    val transactionId: String,
    val tx: String,
    @Json(name="chain_type")
    val chainType: ChainType?,
    val asset: AssetEntity,
    val network: String,
)
