package one.credify.core.entity

import com.squareup.moshi.JsonClass
import java.math.BigDecimal

/**
 * Balance together with a list of [TransactionInfoEntity] items in [history].
 */
@JsonClass(generateAdapter = true)
data class TxHistoryEntity(
    val balance: BigDecimal,
    val totalCount: Int,
    val history: List<TransactionInfoEntity>,
)
