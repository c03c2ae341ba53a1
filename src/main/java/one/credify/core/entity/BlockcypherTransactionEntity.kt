/*
 * Holds one transaction record whose snake_case JSON keys map to properties through @Json names,
 * for example tx_input_n to txInput and confirmed to confirmedAt, both read as strings.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
data class BlockcypherTransactionEntity(
  @Json(name = "tx_hash") val txHash: String,
  @Json(name = "block_height") val blockHeight: Int,
  @Json(name = "tx_input_n") val txInput: String,
  val value: BigDecimal,
  @Json(name = "ref_balance") val refBalance: BigDecimal,
  @Json(name = "confirmations") val confirmations: Int,
  @Json(name = "confirmed") val confirmedAt: String,
  @Json(name = "double_spend") val doubleSpend: Boolean,
)
