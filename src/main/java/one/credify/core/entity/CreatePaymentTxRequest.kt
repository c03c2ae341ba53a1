/*
 * Describes a payment transaction to create, with chainType serialized as chain_type and decimals
 * defaulting to 4.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import one.credify.core.model.ChainType

@JsonClass(generateAdapter = true)
class CreatePaymentTxRequest(
    @Json(name = "chain_type")
    val chainType: ChainType,
    val asset: AssetEntity,
    val to: String,
    val source: String?,
    val network: String,
    val decimals: Int = 4,
)
