/*
 * Converts DetachIdentityResponse to and from a JSON object whose "data" value goes through a
 * nested DetachIdentityResponseData adapter and whose "success" value goes through the boolean
 * adapter. While reading, "data" is required but "success" is optional: the object is constructed
 * from data alone, and success is copied in afterwards only when the JSON carried it. Writing
 * always emits both keys, "data" first.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DetachIdentityResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DetachIdentityResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data",
            "success")

    private val detachIdentityResponseDataAdapter: JsonAdapter<DetachIdentityResponseData> =
            moshi.adapter(DetachIdentityResponseData::class.java, emptySet(), "data")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "success")

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("DetachIdentityResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): DetachIdentityResponse {
        var data: DetachIdentityResponseData? = null
        // Nullable so that an absent key can be told apart from an explicit false.
        var success: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> data = detachIdentityResponseDataAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("data", "data", reader)
                // An explicit null is rejected even though the key itself may be omitted.
                1 -> success = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("success", "success", reader)
            }
        }
        reader.endObject()
        return DetachIdentityResponse(
                data = data ?: throw Util.missingProperty("data", "data", reader)
        ).apply {
            // When the key was absent, the value the object already holds after construction is
            // kept rather than overwritten.
            this.success = success ?: this.success
        }
    }

    override fun toJson(writer: JsonWriter, value: DetachIdentityResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        detachIdentityResponseDataAdapter.toJson(writer, value.data)
        writer.name("success")
        booleanAdapter.toJson(writer, value.success)
        writer.endObject()
    }
}
