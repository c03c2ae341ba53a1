/*
 * Converts UpdateEmailRequest to and from a JSON object holding one "email" key. Reading walks the
 * object's names, keeps the last "email" value seen, and skips any other name along with its
 * value. Writing emits only that key. Both directions hand the string itself to a String adapter
 * taken from Moshi at construction.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UpdateEmailRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UpdateEmailRequest>() {
    /**
     * selectName returns 0 for "email" and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("email")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "email")

    override fun toString(): String = "GeneratedJsonAdapter(UpdateEmailRequest)"

    override fun fromJson(reader: JsonReader): UpdateEmailRequest {
        var email: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for email throws here instead of being stored.
                0 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email",
                    "email", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing "email" fails only after the whole object has been consumed.
        return UpdateEmailRequest(
            email = email ?: throw Util.missingProperty("email", "email", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: UpdateEmailRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.endObject()
    }
}
