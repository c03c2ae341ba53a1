/*
 * Converts UnsignedTxEntity to and from a JSON object with eight keys. Each value goes through one
 * of three delegate adapters, which are fetched from Moshi once when the adapter is built.
 * fromJson matches each key by index against options and keeps the values in nullable locals. It
 * builds the entity only after the object closes, so every key must appear with a non-null value.
 * toJson writes all eight keys in a fixed order, under the same names that fromJson reads.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import one.credify.core.model.ChainType

class UnsignedTxEntityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UnsignedTxEntity>() {
    /**
     * Order matters here: selectName returns the index of the matched name, and the branch numbers
     * in fromJson follow this list, so coin_type is index 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "from",
        "to",
        "amount",
        "coin_type",
        "network",
        "tx",
        "created_at",
    )

    /**
     * One String adapter serves all six string fields; the field name passed here describes the
     * property in lookup error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id",
    )

    private val chainTypeAdapter: JsonAdapter<ChainType> = moshi.adapter(
        ChainType::class.java,
        emptySet(),
        "chainType",
    )

    /**
     * Uses the primitive int class, so created_at goes through integer parsing, and a fractional
     * or out-of-range number fails instead of being truncated.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "createdAt",
    )

    /**
     * A capacity of 38 is the exact length of the result: 21 characters for the prefix, 16 for the
     * class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(")
        append("UnsignedTxEntity")
        append(')')
    }

    override fun fromJson(reader: JsonReader): UnsignedTxEntity {
        var id: String? = null
        var from: String? = null
        var to: String? = null
        var amount: String? = null
        var chainType: ChainType? = null
        var network: String? = null
        var tx: String? = null
        var createdAt: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier local, so if id appears twice the last value
            // wins.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws here at once, naming both the property and its
                    // key; a key that never appears is caught after the loop instead.
                    id = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    from = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("from", "from", reader)
                }
                2 -> {
                    to = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("to", "to", reader)
                }
                3 -> {
                    amount = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("amount", "amount", reader)
                }
                4 -> {
                    // The error names the property chainType but reports coin_type, the key
                    // actually used in the JSON.
                    chainType = chainTypeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("chainType", "coin_type", reader)
                }
                5 -> {
                    network = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("network", "network", reader)
                }
                6 -> {
                    tx = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("tx", "tx", reader)
                }
                7 -> {
                    createdAt = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("createdAt", "created_at", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value is skipped as well as the name, which leaves the reader at the
                    // next key, so unknown keys holding nested objects or arrays are tolerated.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any key that was never seen leaves its local null, so a missing key throws a
        // missing-property error rather than yielding a default.
        return UnsignedTxEntity(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            from = from ?: throw Util.missingProperty("from", "from", reader),
            to = to ?: throw Util.missingProperty("to", "to", reader),
            amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
            chainType = chainType ?: throw Util.missingProperty("chainType", "coin_type", reader),
            network = network ?: throw Util.missingProperty("network", "network", reader),
            tx = tx ?: throw Util.missingProperty("tx", "tx", reader),
            createdAt = createdAt ?: throw Util.missingProperty("createdAt", "created_at", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: UnsignedTxEntity?) {
        // Null is refused because this adapter always writes an object; callers who need JSON null
        // must use the nullSafe wrapper.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("from")
        stringAdapter.toJson(writer, value.from)
        writer.name("to")
        stringAdapter.toJson(writer, value.to)
        writer.name("amount")
        stringAdapter.toJson(writer, value.amount)
        // Writes coin_type rather than chainType, so the output round-trips through fromJson.
        writer.name("coin_type")
        chainTypeAdapter.toJson(writer, value.chainType)
        writer.name("network")
        stringAdapter.toJson(writer, value.network)
        writer.name("tx")
        stringAdapter.toJson(writer, value.tx)
        writer.name("created_at")
        intAdapter.toJson(writer, value.createdAt)
        writer.endObject()
    }
}
