/*
 * Maps the top-level response object to and from AppInfoResponse: its data key holds an
 * AppInfoResponseData and its success key holds a boolean. data is required and goes to the
 * constructor. success is optional on input and is set on the built object afterwards, because it
 * is not a constructor parameter. toJson always writes both keys, data first.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AppInfoResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AppInfoResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data", "success")

    private val appInfoResponseDataAdapter: JsonAdapter<AppInfoResponseData> =
        moshi.adapter<AppInfoResponseData>(AppInfoResponseData::class.java, emptySet(), "data")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "success")

    /**
     * Capacity 37 is exact: 21 for the prefix, 15 for AppInfoResponse and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("AppInfoResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): AppInfoResponse {
        var data: AppInfoResponseData? = null
        var success: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> data = appInfoResponseDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data", "data", reader)
                // An explicit null for success throws just as it does for data. Only an absent key
                // is tolerated.
                1 -> success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success", "success", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AppInfoResponse(
            data = data ?: throw Util.missingProperty("data", "data", reader)
        ).also {
            // This runs only when the key was present, so a missing success leaves whatever value
            // the object already holds after construction.
            success?.let { success -> it.success = success }
        }
    }

    override fun toJson(writer: JsonWriter, value: AppInfoResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        appInfoResponseDataAdapter.toJson(writer, value.data)
        writer.name("success")
        booleanAdapter.toJson(writer, value.success)
        writer.endObject()
    }
}
