/*
 * Reads and writes NameRequest as a JSON object with Moshi. fromJson matches each key by its index
 * in options and skips unknown keys. It calls the constructor directly, because no property has a
 * default, so any missing key leaves that field null.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("unused", "DEPRECATION")
class NameRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NameRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("first_name",
            "last_name", "middle_name", "full_name")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "firstName")

    override fun toString(): String {
        return "GeneratedJsonAdapter(NameRequest)"
    }

    override fun fromJson(reader: JsonReader): NameRequest {
        var firstName: String? = null
        var lastName: String? = null
        var middleName: String? = null
        var fullName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For a name not in options selectName returns -1; both the name and its value are
            // skipped, so the reader stops at the next key.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> firstName = stringAdapter.fromJson(reader)
                1 -> lastName = stringAdapter.fromJson(reader)
                2 -> middleName = stringAdapter.fromJson(reader)
                3 -> fullName = stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Every field is passed, including nulls, because the constructor has no defaults to fall
        // back on.
        return NameRequest(
            firstName = firstName,
            lastName = lastName,
            middleName = middleName,
            fullName = fullName
        )
    }

    override fun toJson(writer: JsonWriter, value: NameRequest?) {
        // A null NameRequest is rejected rather than written as JSON null; otherwise all four keys
        // are written in a fixed order.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("first_name")
        stringAdapter.toJson(writer, value.firstName)
        writer.name("last_name")
        stringAdapter.toJson(writer, value.lastName)
        writer.name("middle_name")
        stringAdapter.toJson(writer, value.middleName)
        writer.name("full_name")
        stringAdapter.toJson(writer, value.fullName)
        writer.endObject()
    }
}
