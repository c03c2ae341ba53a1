/*
 * Converts VNPTEKYCInfoRequest to and from a JSON object with data_sign, data_base64 and log_id,
 * each an optional string. fromJson matches names by index against the options table and keeps the
 * last value seen for a repeated key. toJson always emits all three names in that order.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VNPTEKYCInfoRequestJsonAdapter(moshi: Moshi) : JsonAdapter<VNPTEKYCInfoRequest>() {

    /**
     * This index order must match the when branches in fromJson and the order of the constructor
     * arguments.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data_sign","data_base64","log_id")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "dataSign")

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("VNPTEKYCInfoRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): VNPTEKYCInfoRequest {
        var dataSign: String? = null
        var dataBase64: String? = null
        var logId: String? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> dataSign = nullableStringAdapter.fromJson(reader)
                1 -> dataBase64 = nullableStringAdapter.fromJson(reader)
                2 -> logId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // selectName returned -1, so an unrecognised key is dropped along with its
                    // value instead of being rejected.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // Arguments are positional, so swapping two locals here would silently swap fields.
        return VNPTEKYCInfoRequest(dataSign, dataBase64, logId)
    }

    override fun toJson(writer: JsonWriter, value: VNPTEKYCInfoRequest?) {
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()

        writer.name("data_sign")
        nullableStringAdapter.toJson(writer, value.dataSign)
        writer.name("data_base64")
        nullableStringAdapter.toJson(writer, value.dataBase64)
        writer.name("log_id")
        nullableStringAdapter.toJson(writer, value.logId)

        writer.endObject()
    }
}
