/*
 * Converts GetOIDCInfoResponse to and from JSON. The nested data object goes to the Moshi adapter
 * for GetOIDCInfoResponseData, and the success flag goes to a Boolean adapter. Reading requires
 * data but treats success as optional, applying it to the built object afterwards.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetOIDCInfoResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetOIDCInfoResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("data", "success")

    private val getOIDCInfoResponseDataAdapter: JsonAdapter<GetOIDCInfoResponseData> =
        moshi.adapter(GetOIDCInfoResponseData::class.java, emptySet(), "data")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "success")

    override fun toString(): String {
        // The capacity 41 is the exact length of the result: 21 prefix characters, 19 for the
        // class name and 1 closing parenthesis.
        return buildString(41) {
            append("GeneratedJsonAdapter(").append("GetOIDCInfoResponse").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): GetOIDCInfoResponse {
        var data: GetOIDCInfoResponseData? = null
        var success: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Errors inside the nested object, such as a missing client_id, propagate
                // unchanged from the data adapter.
                0 -> data = getOIDCInfoResponseDataAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("data", "data", reader)
                1 -> success = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("success", "success", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The constructor takes only data, so success is set as a property after construction; a
        // JSON null for success has already failed in the loop.
        return GetOIDCInfoResponse(
            data = data ?: throw Util.missingProperty("data", "data", reader)
        ).also {
            // Keep the default success value when the field was absent
            it.success = success ?: it.success
        }
    }

    override fun toJson(writer: JsonWriter, value: GetOIDCInfoResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        getOIDCInfoResponseDataAdapter.toJson(writer, value.data)
        writer.name("success")
        booleanAdapter.toJson(writer, value.success)
        writer.endObject()
    }
}
