/*
 * Converts KYCStartResponseData to and from JSON with a streaming reader and writer. fromJson
 * matches each object key against a prebuilt options table and reads the "id" value through a
 * String adapter obtained from Moshi. It skips unknown keys and builds the data class only after
 * the object closes. toJson writes the single id field.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class KYCStartResponseDataJsonAdapter(moshi: Moshi): JsonAdapter<KYCStartResponseData>() {
    /**
     * Index 0 in this table stands for the "id" key, and selectName returns -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id")
    
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "id")
    
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("KYCStartResponseData").append(')')
    }
    
    override fun fromJson(reader: JsonReader): KYCStartResponseData {
        // Stays null until an "id" key is read; if the key appears twice, the last value wins.
        var id: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for id throws here instead of being stored, because the
                // field is non-null.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing id key throws missingProperty; for example, {"other":1} skips other and then
        // fails here.
        return KYCStartResponseData(
                id = id ?: throw Util.missingProperty("id", "id", reader)
        )
    }
    
    override fun toJson(writer: JsonWriter, value: KYCStartResponseData?) {
        if (value == null) {
            // Null values must be handled by a nullSafe wrapper, because this adapter only writes
            // non-null objects.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.endObject()
    }
}
