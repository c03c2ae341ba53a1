/*
 * Reads and writes GIIDRequest as a JSON object with five snake_case keys, all nullable strings.
 * fromJson collects each recognised key into a local and skips the others. It then calls the
 * public constructor directly, because no parameter has a default and so no mask is needed. toJson
 * writes the keys back in the same order through one shared string adapter.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GIIDRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GIIDRequest>() {
    /**
     * A key's position in this list is the index that selectName returns and that the when in
     * fromJson switches on.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("value", "country", "issue_date", "expiration_date", "giid_type")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "value")

    /**
     * The capacity of 33 equals the length of the result: 21 + 11 + 1 characters.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("GIIDRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): GIIDRequest {
        var value: String? = null
        var country: String? = null
        var issueDate: String? = null
        var expirationDate: String? = null
        var giidType: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys are skipped along with their values, a repeated key overwrites the
            // earlier one, and a missing key stays null.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> value = nullableStringAdapter.fromJson(reader)
                1 -> country = nullableStringAdapter.fromJson(reader)
                2 -> issueDate = nullableStringAdapter.fromJson(reader)
                3 -> expirationDate = nullableStringAdapter.fromJson(reader)
                4 -> giidType = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return GIIDRequest(value, country, issueDate, expirationDate, giidType)
    }

    override fun toJson(
        writer: JsonWriter,
        value: GIIDRequest?,
    ) {
        // A null request throws here; wrap the adapter with nullSafe() to write JSON null instead.
        if (value == null) {
            throw NullPointerException(
                "value was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("value")
        nullableStringAdapter.toJson(writer, value!!.value)
        writer.name("country")
        nullableStringAdapter.toJson(writer, value.country)
        writer.name("issue_date")
        nullableStringAdapter.toJson(writer, value.issueDate)
        writer.name("expiration_date")
        nullableStringAdapter.toJson(writer, value.expirationDate)
        writer.name("giid_type")
        nullableStringAdapter.toJson(writer, value.giidType)
        writer.endObject()
    }
}
