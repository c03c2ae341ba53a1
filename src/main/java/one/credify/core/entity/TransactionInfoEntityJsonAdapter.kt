/*
 * Converts a transaction record between a JSON object and TransactionInfoEntity using Moshi's
 * streaming reader and writer. fromJson matches each key against the options table and reads its
 * value with one of the per-type adapters built once in the constructor. Only after the whole
 * object is consumed does it check that all six fields were seen. toJson writes the same six keys
 * in the same order through the same adapters. A JSON null for any field, or a missing key, ends
 * parsing with an exception rather than a partial entity, while keys not in the table are skipped.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.math.BigDecimal
import java.util.Date

/**
 * Moshi adapter for [TransactionInfoEntity]. Every property is required and must not be null.
 */
class TransactionInfoEntityJsonAdapter(moshi: Moshi) : JsonAdapter<TransactionInfoEntity>() {
    /**
     * JSON object element options
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "hash",
        "blockHeight",
        "isIn",
        "value",
        "confirmationsCount",
        "confirmedAt",
    )
    /**
     * Each adapter is looked up once per instance with no qualifier annotations and then reused
     * for every read and write.
     */
    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        kotlin.collections.emptySet(),
        "hash"
    )
    /**
     * Shared by blockHeight and confirmationsCount, so both fields read and write through this one
     * primitive int adapter.
     */
    private val intAdapter = moshi.adapter<Int>(
        Int::class.javaPrimitiveType!!,
        kotlin.collections.emptySet(),
        "blockHeight"
    )
    private val booleanAdapter = moshi.adapter<Boolean>(
        Boolean::class.javaPrimitiveType!!,
        kotlin.collections.emptySet(),
        "isIn"
    )
    private val bigDecimalAdapter = moshi.adapter<BigDecimal>(
        BigDecimal::class.java,
        kotlin.collections.emptySet(),
        "value"
    )
    private val dateAdapter = moshi.adapter<Date>(
        Date::class.java,
        kotlin.collections.emptySet(),
        "confirmedAt"
    )

    /**
     * Locals start null so that, after the loop, null means the key never appeared. A key that
     * appears twice keeps its last value because each branch simply reassigns.
     */
    override fun fromJson(reader: JsonReader): TransactionInfoEntity {
        // elements that are not present stay null
        var hash: String? = null
        var blockHeight: Int? = null
        var isIn: Boolean? = null
        var value: BigDecimal? = null
        var confirmationsCount: Int? = null
        var confirmedAt: Date? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options (0 for hash through 5 for confirmedAt)
            // or -1 for an unknown key, in which case the name has not been consumed yet.
            val element = reader.selectName(options)
            when (element) {
                // An explicit JSON null is rejected at once with unexpectedNull, which is a
                // different error from the missing-key one raised after the loop.
                0 -> hash = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "hash", "hash",
                    reader
                )
                1 -> blockHeight = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "blockHeight", "blockHeight",
                    reader
                )
                2 -> isIn = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "isIn", "isIn",
                    reader
                )
                3 ->
                    value = bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "value_", "value",
                        reader
                    )
                4 -> confirmationsCount =
                    intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "confirmationsCount", "confirmationsCount",
                        reader
                    )
                5 -> confirmedAt = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "confirmedAt", "confirmedAt",
                    reader
                )
                // unknown name, skip it
                -1 -> {
                    // The name must be skipped before its value because selectName left it unread.
                    // For example, in {"fee":1,"hash":"a"} both tokens of fee are dropped and
                    // reading goes on at hash.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // end of JSON object
        reader.endObject()
        // Every field is checked here, after endObject, so an object lacking any key (say
        // confirmedAt) fails with missingProperty naming that key instead of building an entity.
        return TransactionInfoEntity(
            hash = hash ?: throw Util.missingProperty("hash", "hash", reader),
            blockHeight = blockHeight ?: throw Util.missingProperty(
                "blockHeight", "blockHeight",
                reader
            ),
            isIn = isIn ?: throw Util.missingProperty("isIn", "isIn", reader),
            value = value ?: throw Util.missingProperty("value_", "value", reader),
            confirmationsCount = confirmationsCount ?: throw Util.missingProperty(
                "confirmationsCount", "confirmationsCount",
                reader
            ),
            confirmedAt = confirmedAt ?: throw Util.missingProperty(
                "confirmedAt", "confirmedAt",
                reader
            ),
        )
    }

    /**
     * Throws for a null entity instead of writing JSON null; callers that need null support wrap
     * this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: TransactionInfoEntity?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the options table, and all six are always present,
        // so output of toJson read back by fromJson fills every field.
        writer.beginObject()
        writer.name("hash")
        stringAdapter.toJson(writer, value.hash)
        writer.name("blockHeight")
        intAdapter.toJson(writer, value.blockHeight)
        writer.name("isIn")
        booleanAdapter.toJson(writer, value.isIn)
        writer.name("value")
        bigDecimalAdapter.toJson(writer, value.value)
        writer.name("confirmationsCount")
        intAdapter.toJson(writer, value.confirmationsCount)
        writer.name("confirmedAt")
        dateAdapter.toJson(writer, value.confirmedAt)
        writer.endObject()
    }

    /**
     * The capacity 43 is the exact length of the result: 21 characters for the prefix, 21 for the
     * type name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("TransactionInfoEntity").append(')')
    }
}
