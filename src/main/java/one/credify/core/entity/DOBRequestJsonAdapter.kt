/*
 * Reads and writes DOBRequest as a JSON object with the one string key "date", using Moshi's
 * String adapter for the value. Unknown keys are skipped while reading, and the object is built
 * directly with its constructor once the closing brace has been consumed.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DOBRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DOBRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("date")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "date")

    /**
     * Capacity 32 is the exact length: 21 for the prefix, 10 for the name and 1 for ")".
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("DOBRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): DOBRequest {
        var date: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null throws; a repeated key keeps the last value read.
                0 -> date = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("date", "date", reader)
            }
        }
        reader.endObject()
        return DOBRequest(
                date = date ?: throw Util.missingProperty("date", "date", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: DOBRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("date")
        stringAdapter.toJson(writer, value.date)
        writer.endObject()
    }
}
