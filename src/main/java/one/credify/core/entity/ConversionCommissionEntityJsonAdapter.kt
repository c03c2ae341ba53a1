/*
 * Reads and writes ConversionCommissionEntity as a JSON object with required string keys value and
 * currency. Parsing loops over keys, skips unknown ones and stores matches in locals. It throws on
 * an explicit null at once and on a missing key after the object ends. Writing emits value then
 * currency through one shared string adapter.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ConversionCommissionEntityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ConversionCommissionEntity>() {
    /**
     * Indices follow this order: value is 0 and currency is 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "value",
        "currency"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "value")

    /**
     * A capacity of 48 is exact: 21 prefix characters plus 26 for the type name plus one
     * parenthesis.
     */
    override fun toString(): String = buildString(48) {
            append("GeneratedJsonAdapter(").append("ConversionCommissionEntity").append(')')
        }

    override fun fromJson(reader: JsonReader): ConversionCommissionEntity {
        var value_: String? = null
        var currency: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An unmatched key gives -1 with the name still pending, so the name is skipped before
            // the value; a later duplicate key replaces an earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> value_ = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("value_", "value", reader)
                1 -> currency = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("currency", "currency", reader)
            }
        }
        reader.endObject()
        // For example, {"value":"5"} parses cleanly through the loop but throws here, because
        // currency is still null.
        return ConversionCommissionEntity(
            value = value_ ?: throw Util.missingProperty("value_", "value", reader),
            currency = currency ?: throw Util.missingProperty("currency", "currency",
                reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ConversionCommissionEntity?) {
        // This adapter rejects null outright; callers that need null must wrap it with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("value")
        stringAdapter.toJson(writer, value.value)
        writer.name("currency")
        stringAdapter.toJson(writer, value.currency)
        writer.endObject()
    }
}
