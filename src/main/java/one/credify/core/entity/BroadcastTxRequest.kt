/*
 * Moshi request body sending a signed transaction with its chain type and network under snake_case
 * JSON keys.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import one.credify.core.model.ChainType

@JsonClass(generateAdapter = true)
class BroadcastTxRequest(
    @Json(name = "signed_transaction") val signedTransaction: String,
    @Json(name = "chain_type") val chainType: ChainType,
    @Json(name = "network") val network: String
)
