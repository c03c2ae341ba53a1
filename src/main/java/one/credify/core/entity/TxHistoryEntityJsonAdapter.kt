/*
 * Converts a transaction history between a JSON object and TxHistoryEntity, reading balance,
 * totalCount and the history array. Each history element is handled by whatever adapter Moshi
 * supplies for TransactionInfoEntity, through a list adapter built once in the constructor. As in
 * the transaction adapter, a JSON null or a missing key for any of the three fields raises an
 * exception. Unknown keys are skipped, and toJson writes keys in the same order it reads them.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.math.BigDecimal

/**
 * Moshi adapter for [TxHistoryEntity]. Every property is required and must not be null.
 *
 * @see TransactionInfoEntityJsonAdapter
 */
class TxHistoryEntityJsonAdapter(moshi: Moshi) : JsonAdapter<TxHistoryEntity>() {
    /**
     * JSON object element options
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "balance",
        "totalCount",
        "history",
    )
    private val bigDecimalAdapter = moshi.adapter<BigDecimal>(
        BigDecimal::class.java,
        kotlin.collections.emptySet(),
        "balance"
    )
    private val intAdapter = moshi.adapter<Int>(
        Int::class.javaPrimitiveType!!,
        kotlin.collections.emptySet(),
        "totalCount"
    )
    /**
     * Types.newParameterizedType builds the List<TransactionInfoEntity> type, so Moshi returns a
     * list adapter that delegates every element to the element adapter. An empty JSON array yields
     * an empty list, not a missing field.
     */
    private val listOfTransactionInfoEntityAdapter = moshi.adapter<List<TransactionInfoEntity>>(
        Types.newParameterizedType(List::class.java, TransactionInfoEntity::class.java),
        kotlin.collections.emptySet(),
        "history"
    )

    override fun fromJson(reader: JsonReader): TxHistoryEntity {
        var balance: BigDecimal? = null
        var totalCount: Int? = null
        var history: List<TransactionInfoEntity>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Indices follow options: 0 for balance, 1 for totalCount, 2 for history, and -1 for
            // any other key.
            val element = reader.selectName(options)
            when (element) {
                0 -> balance = bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "balance", "balance",
                    reader
                )
                1 -> totalCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "totalCount", "totalCount",
                    reader
                )
                // A null history array is rejected here. A failure inside any element propagates
                // from the element adapter and aborts the whole object.
                2 -> history = listOfTransactionInfoEntityAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "history", "history",
                    reader
                )
                // unknown name, skip it
                -1 -> {
                    // skipName comes first because selectName leaves an unknown name unread.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are detected only after endObject. For example,
        // {"balance":1,"totalCount":0} reaches this point with history null and throws
        // missingProperty for history. totalCount is not compared with the size of history.
        return TxHistoryEntity(
            balance = balance ?: throw Util.missingProperty("balance", "balance", reader),
            totalCount = totalCount ?: throw Util.missingProperty(
                "totalCount", "totalCount",
                reader
            ),
            history = history ?: throw Util.missingProperty("history", "history", reader),
        )
    }

    /**
     * A null entity throws rather than writing JSON null; wrap with nullSafe() to allow it.
     */
    override fun toJson(writer: JsonWriter, value: TxHistoryEntity?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("balance")
        bigDecimalAdapter.toJson(writer, value.balance)
        writer.name("totalCount")
        intAdapter.toJson(writer, value.totalCount)
        writer.name("history")
        listOfTransactionInfoEntityAdapter.toJson(writer, value.history)
        writer.endObject()
    }

    /**
     * 37 is the exact result length: 21 for the prefix, 15 for TxHistoryEntity and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("TxHistoryEntity").append(')')
    }
}
