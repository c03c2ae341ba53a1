/*
 * Holds one transaction record for JSON, where the keys coin_type and created_at map onto
 * chainType and createdAt.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import one.credify.core.model.ChainType

@JsonClass(generateAdapter = true)
data class UnsignedTxEntity(
    val id: String,
    val from: String,
    val to: String,
    val amount: String,
    @Json(name = "coin_type")
    val chainType: ChainType,
    val network: String,
    val tx: String,
    @Json(name = "created_at")
    val createdAt: Int
)
