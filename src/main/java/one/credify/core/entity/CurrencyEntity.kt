/*
 * Holds one currency record mapped from snake_case JSON keys. name, logoUri and source may be
 * null, while the other five properties must be present.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import one.credify.core.model.ChainType

@JsonClass(generateAdapter = true)
data class CurrencyEntity(
    val name: String?,
    @Json(name = "chain_type") val chainType: ChainType,
    @Json(name = "logo_uri") val logoUri: String?,
    @Json(name = "is_transferable") val transferrable: Boolean,
    val rate: String,
    val identifier: String,
    val source: String?,
    val asset: AssetEntity,
)
