/*
 * Converts PushCommitmentsResponse to and from a JSON object with keys "data" and "success". Each
 * value goes through a child adapter that Moshi supplies once, at construction. fromJson accepts
 * the keys in any order and skips unknown ones. It builds the object from data, then overwrites
 * success only when that key was read. toJson writes both keys in a fixed order, data first.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PushCommitmentsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PushCommitmentsResponse>() {
    /**
     * The position in this list is what selectName returns, so 0 must stay "data" and 1 must stay
     * "success" to match the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "success")

    private val nullablePushCommitmentsResponseDataAdapter:
            JsonAdapter<PushCommitmentsResponseData?> =
        moshi.adapter(PushCommitmentsResponseData::class.java, emptySet(), "data")

    /**
     * This is a primitive boolean adapter, so a JSON null for "success" is not turned into false;
     * fromJson rejects it.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "success")

    override fun toString(): String = buildString(45) {
            append("GeneratedJsonAdapter(").append("PushCommitmentsResponse").append(')') }

    override fun fromJson(reader: JsonReader): PushCommitmentsResponse {
        var data: PushCommitmentsResponseData? = null
        var success: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> data = nullablePushCommitmentsResponseDataAdapter.fromJson(reader)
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
        return PushCommitmentsResponse(
                data = data
        ).apply {
            // A missing "success" leaves the value the constructed object already holds. For
            // example, {"data":null} keeps that value, while {"success":true} sets true.
            this.success = success ?: this.success
        }
    }

    override fun toJson(writer: JsonWriter, value: PushCommitmentsResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        nullablePushCommitmentsResponseDataAdapter.toJson(writer, value.data)
        writer.name("success")
        booleanAdapter.toJson(writer, value.success)
        writer.endObject()
    }
}
