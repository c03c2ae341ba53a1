/*
 * Converts SubmitCheckKycResponse to and from JSON with a nested data object and a boolean success
 * flag. Nested data goes through the adapter Moshi supplies for SubmitCheckKycResponseData, and
 * success goes through a Boolean adapter. Decoding requires data but treats success as optional.
 * Encoding always writes both keys, data first.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import kotlin.collections.emptySet

class SubmitCheckKycResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<SubmitCheckKycResponse>() {
    /**
     * selectName yields 0 for data, 1 for success and -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "success")
    private val submitCheckKycResponseDataAdapter: JsonAdapter<SubmitCheckKycResponseData> =
        moshi.adapter(SubmitCheckKycResponseData::class.java, emptySet(), "data")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "success")

    override fun toString(): String =
        buildString(44) {
            append("GeneratedJsonAdapter(").append("SubmitCheckKycResponse").append(')')
        }

    override fun fromJson(reader: JsonReader): SubmitCheckKycResponse {
        var data: SubmitCheckKycResponseData? = null
        var success: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> data =
                    submitCheckKycResponseDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "data", "data", reader
                    )

                // A success key that is present but null is an error, even though an absent one is
                // allowed.
                1 -> success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "success",
                    "success",
                    reader
                )

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // success is not a constructor argument, so it is set on the built object afterwards.
        return SubmitCheckKycResponse(
            data = data ?: throw Util.missingProperty("data", "data", reader)
        ).apply {
            // When the key was absent, the property keeps the value it had right after
            // construction; for {"data":{"id":"a"}} success is left unchanged.
            this.success = success ?: this.success
        }
    }

    override fun toJson(writer: JsonWriter, value: SubmitCheckKycResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        submitCheckKycResponseDataAdapter.toJson(writer, value.data)
        writer.name("success")
        booleanAdapter.toJson(writer, value.success)
        writer.endObject()
    }
}
