/*
 * Turns a SubmitCheckKycRequest into a JSON object with the string keys id and provider, and back.
 * One String adapter, taken from the Moshi instance at construction, serves both fields. Decoding
 * accepts the keys in any order and holds each value in a local until the object closes; only then
 * does it build the request. Encoding always writes id before provider.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import kotlin.collections.emptySet

class SubmitCheckKycRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<SubmitCheckKycRequest>() {
    /**
     * The position in this list is the index that selectName returns: 0 for id and 1 for provider.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "provider")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    override fun toString(): String =
        buildString(43) {
            append("GeneratedJsonAdapter(").append("SubmitCheckKycRequest").append(')')
        }

    override fun fromJson(reader: JsonReader): SubmitCheckKycRequest {
        var id: String? = null
        var provider: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present with a JSON null fails here, while a key that never
                // appears fails later as a missing property.
                0 -> id =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id", "id", reader
                    )

                1 -> provider =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "provider", "provider", reader
                    )

                -1 -> {
                    // Selection gives -1 for any other key, so extra fields are skipped rather
                    // than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SubmitCheckKycRequest(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            provider = provider ?: throw Util.missingProperty("provider", "provider", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: SubmitCheckKycRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("provider")
        stringAdapter.toJson(writer, value.provider)
        writer.endObject()
    }
}
