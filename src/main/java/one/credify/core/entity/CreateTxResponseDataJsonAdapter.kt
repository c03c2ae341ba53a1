/*
 * Reads and writes CreateTxResponseData as a JSON object with a required unsigned_tx string and an
 * optional chain_type. fromJson holds both values in locals while walking the keys and skips any
 * key it does not know. It checks for a missing unsigned_tx only after endObject. toJson writes
 * both keys in the same order on every call.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import one.credify.core.model.ChainType

class CreateTxResponseDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CreateTxResponseData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("unsigned_tx",
            "chain_type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "unsignedTx")

    private val nullableChainTypeAdapter: JsonAdapter<ChainType?> =
            moshi.adapter(ChainType::class.java, emptySet(), "chainType")

    /**
     * 42 is the exact length: 21 prefix characters, 20 of class name and one parenthesis.
     */
    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("CreateTxResponseData")
            append(')') }

    override fun fromJson(reader: JsonReader): CreateTxResponseData {
        var unsignedTx: String? = null
        var chainType: ChainType? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for unsigned_tx fails immediately, naming both the property and
                // its JSON key.
                0 -> unsignedTx = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "unsignedTx", "unsigned_tx", reader)
                1 -> chainType = nullableChainTypeAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Input such as {"chain_type": null} reaches here with unsignedTx still null and throws a
        // missing-property error; chainType alone may stay null.
        return CreateTxResponseData(
                unsignedTx = unsignedTx ?: throw Util.missingProperty("unsignedTx", "unsigned_tx",
                        reader),
                chainType = chainType
        )
    }

    /**
     * A null value is rejected outright rather than written as JSON null; callers needing that
     * must wrap the adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: CreateTxResponseData?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("unsigned_tx")
        stringAdapter.toJson(writer, value.unsignedTx)
        writer.name("chain_type")
        nullableChainTypeAdapter.toJson(writer, value.chainType)
        writer.endObject()
    }
}
