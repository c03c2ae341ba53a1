/*
 * Holds an address's balances, its transaction counts and an optional txrefs list, parsed by a
 * Moshi-generated adapter that accepts txrefs being absent or null.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
data class BlockcypherTxHistoryEntity(
  val address: String,
  val balance: BigDecimal,
  @Json(name = "final_balance") val finalBalance: BigDecimal,
  @Json(name = "n_tx") val nTx: Int,
  @Json(name = "final_n_tx") val finalNTx: Int,
  @Json(name = "txrefs") val txRefs: List<BlockcypherTransactionEntity>?,
)
