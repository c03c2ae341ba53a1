/*
 * Reads and writes SubmitCheckKycResponseData as a JSON object holding one string key, id, through
 * a String adapter taken from Moshi at construction. Decoding scans every key, keeps id in a
 * local, and builds the object after the closing brace.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import kotlin.collections.emptySet

class SubmitCheckKycResponseDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<SubmitCheckKycResponseData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    override fun toString(): String =
        buildString(48) {
            append("GeneratedJsonAdapter(").append("SubmitCheckKycResponseData").append(')')
        }

    override fun fromJson(reader: JsonReader): SubmitCheckKycResponseData {
        var id: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is id; -1 marks any other key, which is skipped along with its value.
            when (reader.selectName(options)) {
                0 -> id =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id", "id", reader
                    )

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This check and the one in the loop cover separate cases: {} throws missingProperty here,
        // whereas {"id":null} already threw unexpectedNull inside the loop.
        return SubmitCheckKycResponseData(
            id = id ?: throw Util.missingProperty("id", "id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: SubmitCheckKycResponseData?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Encoding writes exactly one key, so unknown fields seen while decoding are not kept.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.endObject()
    }
}
