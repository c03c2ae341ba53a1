/*
 * Holds one cached transfer: the asset sent, its recipient and its hash.
 */
package one.credify.core.data

import com.squareup.moshi.JsonClass
import one.credify.core.model.AssetModel

@JsonClass(generateAdapter = true)
data class TransferCacheItem(
    val asset: AssetModel,
    val to: String,
    val hash: String
)
