/*
 * Holds an immutable transaction record; because of generateAdapter = true, Moshi's code generator
 * supplies its JSON adapter, and every field is non-null.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonClass
import java.math.BigDecimal
import java.util.Date

@JsonClass(
    generateAdapter = true
)
data class TransactionInfoEntity(
    val hash: String,
    val blockHeight: Int,
    val isIn: Boolean,
    val value: BigDecimal,
    val confirmationsCount: Int,
    val confirmedAt: Date
)
