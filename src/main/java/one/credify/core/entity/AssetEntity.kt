/*
 * Holds an asset symbol and a string amount, with decimals defaulting to zero.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AssetEntity(
  val symbol: String,
  val amount: String,
  val decimals: Int = 0
)
