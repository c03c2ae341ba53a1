/*
 * Moshi model mapping the JSON keys unsigned_tx, which is required, and chain_type, which may be
 * null or absent.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import one.credify.core.model.ChainType

@JsonClass(generateAdapter = true)
data class CreateTxResponseData(
    @Json(name = "unsigned_tx") val unsignedTx: String,
    @Json(name = "chain_type") val chainType: ChainType?
)
