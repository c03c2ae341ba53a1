/*
 * Reads and writes DetachIdentityResponseData as a JSON object with the single key "tx", whose
 * string value goes through the String adapter from the given Moshi instance. Reading skips every
 * other key, requires "tx" to be present and non-null, and then calls the constructor; writing
 * emits exactly that one key.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DetachIdentityResponseDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DetachIdentityResponseData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("tx")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "tx")

    /**
     * 48 is the exact result length: 21 for "GeneratedJsonAdapter(", 26 for the class name and 1
     * for ")".
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("DetachIdentityResponseData").append(')')
    }

    override fun fromJson(reader: JsonReader): DetachIdentityResponseData {
        var tx: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A null value fails here; an absent key fails only after endObject, through
                // missingProperty.
                0 -> tx = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("tx", "tx", reader)
            }
        }
        reader.endObject()
        return DetachIdentityResponseData(
                tx = tx ?: throw Util.missingProperty("tx", "tx", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: DetachIdentityResponseData?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tx")
        stringAdapter.toJson(writer, value.tx)
        writer.endObject()
    }
}
