/*
 * Converts a LoginResponse to and from a JSON object with the keys data and success. Unlike the
 * other fields, data may be null or absent. When success is present it must not be null. If
 * success is absent, it keeps whatever value the LoginResponse constructor gives it.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LoginResponseJsonAdapter(moshi: Moshi) : JsonAdapter<LoginResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("data", "success")

    private val dataAdapter: JsonAdapter<LoginResponseData?> =
            moshi.adapter(LoginResponseData::class.java, emptySet(), "data")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, emptySet(), "success")

    /**
     * The capacity 35 comes from 21 prefix characters, 13 for the type name and 1 closing
     * parenthesis.
     */
    public override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("LoginResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): LoginResponse {
        var data: LoginResponseData? = null
        var success: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // A JSON null here leaves data as null without an error, and so does a missing
                // data key.
                0 -> data = this.dataAdapter.fromJson(reader)
                1 -> success = this.booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("success", "success", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LoginResponse(
                data = data
        ).apply {
            // success is set after construction. When the key was absent, the property is assigned
            // its own current value, so the constructor's default stands.
            this.success = success ?: this.success
        }
    }

    override fun toJson(writer: JsonWriter, value: LoginResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        this.dataAdapter.toJson(writer, value.data)
        writer.name("success")
        this.booleanAdapter.toJson(writer, value.success)
        writer.endObject()
    }
}
