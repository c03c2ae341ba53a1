/*
 * Converts a MessageInfoRequest to and from a JSON object with the keys email and name, using one
 * shared String adapter for both. A null value for either key stops reading at once. An absent key
 * stops reading after the closing brace. Unknown keys are skipped.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MessageInfoRequestJsonAdapter(moshi: Moshi) : JsonAdapter<MessageInfoRequest>() {

    private val options: JsonReader.Options = JsonReader.Options.of("email", "name")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "email")

    /**
     * The capacity 40 comes from 21 prefix characters, 18 for the type name and 1 closing
     * parenthesis.
     */
    public override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("MessageInfoRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): MessageInfoRequest {
        var email: String? = null
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // email matches index 0 and name index 1 in options. For a key given twice, the later
            // value wins.
            when (reader.selectName(this.options)) {
                0 -> email = this.stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("email", "email", reader)
                1 -> name = this.stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("name", "name", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MessageInfoRequest(
                email = email ?: throw Util.missingProperty("email", "email", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader)
        )
    }

    /**
     * Writes email, then name. A null value throws here instead of producing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: MessageInfoRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email")
        this.stringAdapter.toJson(writer, value.email)
        writer.name("name")
        this.stringAdapter.toJson(writer, value.name)
        writer.endObject()
    }
}
