/*
 * Converts IdentityResponse to and from a JSON object with the keys data and success, and skips
 * any other keys. data goes through a nullable IdentityResponseData adapter and may be absent or
 * null. success is not a constructor argument, so fromJson builds the response from data and then
 * assigns success on the new instance.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class IdentityResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<IdentityResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data", "success")

    private val nullableIdentityResponseDataAdapter: JsonAdapter<IdentityResponseData?> =
        moshi.adapter(IdentityResponseData::class.java, emptySet(), "data")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "success")

    /**
     * 38 is the exact length of the text: 21 prefix characters, 16 for the type name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("IdentityResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): IdentityResponse {
        var data: IdentityResponseData? = null
        var success: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> data = nullableIdentityResponseDataAdapter.fromJson(reader)
                // success may be absent, but a JSON null for it throws unexpectedNull.
                1 -> success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success", "success", reader)
            }
        }
        reader.endObject()
        return IdentityResponse(data = data).apply {
            // When the key was absent, success keeps the value the object already holds after
            // construction.
            this.success = success ?: this.success
        }
    }

    override fun toJson(writer: JsonWriter, value: IdentityResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        nullableIdentityResponseDataAdapter.toJson(writer, value.data)
        writer.name("success")
        // success is written on every call, after data, whatever value the response holds.
        booleanAdapter.toJson(writer, value.success)
        writer.endObject()
    }
}
