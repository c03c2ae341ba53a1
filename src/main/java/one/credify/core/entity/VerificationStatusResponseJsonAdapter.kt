/*
 * Reads and writes VerificationStatusResponse as a JSON object with data and success keys. The
 * nested data goes through the nullable VerificationStatusResponseData adapter. The success flag,
 * which is not a constructor parameter, goes through a Boolean adapter. fromJson first builds the
 * object from data alone, then assigns success afterwards. If the success key is absent, the value
 * already present on the new object is kept. An explicit null success throws, while a null or
 * missing data is allowed.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VerificationStatusResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<VerificationStatusResponse>() {
    private val options = JsonReader.Options.of("data",
            "success")

    private val nullableVerificationStatusResponseDataAdapter: JsonAdapter<VerificationStatusResponseData?> =
            moshi.adapter(VerificationStatusResponseData::class.java, emptySet(), "data")

    /**
     * The primitive Boolean type is requested because success is non-nullable; null input is
     * rejected by the check in fromJson rather than stored.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(),
            "success")

    /**
     * The capacity 48 equals 21 prefix characters, 26 of type name and 1 parenthesis.
     */
    public override fun toString(): String = buildString(48) {
            append("GeneratedJsonAdapter(").append("VerificationStatusResponse").append(')') }

    public override fun fromJson(reader: JsonReader): VerificationStatusResponse {
        var data: VerificationStatusResponseData? = null
        // This is held as nullable so the code can detect whether the success key appeared at all.
        var success: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> data = nullableVerificationStatusResponseDataAdapter.fromJson(reader)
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
        // Only data can be passed to the constructor; success lives on the base type and must be
        // set after the object exists.
        return VerificationStatusResponse(
                data = data
        ).apply {
            // For input {"data":null}, success stays null and this line reassigns the object's own
            // current success value, leaving it unchanged.
            this.success = success ?: this.success
        }
    }

    public override fun toJson(writer: JsonWriter, value_: VerificationStatusResponse?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        nullableVerificationStatusResponseDataAdapter.toJson(writer, value_.data)
        writer.name("success")
        // The success flag is written on every call, whatever value the object holds.
        booleanAdapter.toJson(writer, value_.success)
        writer.endObject()
    }
}
