/*
 * Reads and writes KYCStartResponse JSON, combining the nested data payload with the success flag
 * that the response exposes as a settable property. fromJson gathers both keys into locals and
 * hands "data" to the KYCStartResponseData adapter that Moshi supplies. It then builds the
 * response from data and assigns success afterwards, only when it was read. toJson emits both keys
 * in a fixed order, and data may be null.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class KYCStartResponseJsonAdapter(moshi: Moshi): JsonAdapter<KYCStartResponse>() {
    /**
     * Option index 0 is "data" and 1 is "success"; other keys come back as -1 and are skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "success")
    
    private val nullableKYCStartResponseDataAdapter: JsonAdapter<KYCStartResponseData?> =
            moshi.adapter<KYCStartResponseData?>(KYCStartResponseData::class.java, emptySet(),
            "data")
    
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
            emptySet(), "success")
    
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("KYCStartResponse").append(')')
    }
    
    override fun fromJson(reader: JsonReader): KYCStartResponse {
        var data: KYCStartResponseData? = null
        var success: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null is accepted here and leaves data null; an absent key also leaves
                    // it null.
                    data = nullableKYCStartResponseDataAdapter.fromJson(reader)
                }
                // When present, success must be a boolean: an explicit null throws instead of
                // falling back to the default.
                1 -> success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
                        "success", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return KYCStartResponse(
                data = data
        ).apply {
            // success is not a constructor parameter, so it is set after construction. When the
            // key was absent, the value BaseResponse already holds is kept; for example,
            // {"data":null} keeps the existing success value.
            this.success = success ?: this.success
        }
    }
    
    override fun toJson(writer: JsonWriter, value: KYCStartResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        nullableKYCStartResponseDataAdapter.toJson(writer, value.data)
        writer.name("success")
        booleanAdapter.toJson(writer, value.success)
        writer.endObject()
    }
}
