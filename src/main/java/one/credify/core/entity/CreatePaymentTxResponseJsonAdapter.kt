/*
 * Reads and writes CreatePaymentTxResponse as a JSON object with a required data object and a
 * success flag. Parsing hands the data value to the CreatePaymentTxResponseData adapter obtained
 * from Moshi, so errors in the nested object surface from there. success is set after construction
 * rather than passed in, which lets an absent key keep whatever value the object starts with.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CreatePaymentTxResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CreatePaymentTxResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data", "success")

    private val createPaymentTxResponseDataAdapter: JsonAdapter<CreatePaymentTxResponseData> =
            moshi.adapter(CreatePaymentTxResponseData::class.java, emptySet(), "data")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(),
            "success")

    /**
     * 45 is the exact length: 21 prefix characters, 23 of class name and one parenthesis.
     */
    override fun toString(): String = buildString(45) {
            append("GeneratedJsonAdapter(").append("CreatePaymentTxResponse")
            append(')') }

    override fun fromJson(reader: JsonReader): CreatePaymentTxResponse {
        var data: CreatePaymentTxResponseData? = null
        var success: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is data and 1 is success, following the order given to options; unknown keys
            // are skipped whole, name and value.
            when (reader.selectName(options)) {
                0 -> data = createPaymentTxResponseDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data", "data", reader)
                1 -> success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success", "success", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CreatePaymentTxResponse(
                data = data ?: throw Util.missingProperty("data", "data", reader)
        ).apply {
            // When success was absent from the JSON, the object's own initial value is kept
            // instead of being overwritten.
            this.success = success ?: this.success
        }
    }

    override fun toJson(writer: JsonWriter, value: CreatePaymentTxResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("data")
        createPaymentTxResponseDataAdapter.toJson(writer, value.data)
        writer.name("success")
        booleanAdapter.toJson(writer, value.success)
        writer.endObject()
    }
}
