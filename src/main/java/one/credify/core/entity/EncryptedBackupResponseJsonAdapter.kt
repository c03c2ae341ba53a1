/*
 * Converts EncryptedBackupResponse to and from a JSON object with the keys "data" and "success".
 * The constructor takes only data, so fromJson parses both into locals, builds the object and then
 * assigns success. toJson writes both keys in that order, nesting data through Moshi's adapter for
 * EncryptedBackupResponseData.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EncryptedBackupResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EncryptedBackupResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data", "success")

    private val nullableEncryptedBackupResponseDataAdapter: JsonAdapter<EncryptedBackupResponseData?> =
        moshi.adapter(EncryptedBackupResponseData::class.java, emptySet(), "data")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "success")

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("EncryptedBackupResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): EncryptedBackupResponse {
        var data: EncryptedBackupResponseData? = null
        // Kept nullable so that an absent key can be told apart from a parsed false.
        var success: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> data = nullableEncryptedBackupResponseDataAdapter.fromJson(reader)
                1 -> {
                    success = booleanAdapter.fromJson(reader)
                    // A null here means the JSON held null for success, which is rejected instead
                    // of being treated as absent.
                    if (success == null) {
                        throw Util.unexpectedNull("success", "success", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return EncryptedBackupResponse(
            data = data
        ).apply {
            // If the key was absent, success keeps the value the object had after construction;
            // for example, JSON {"data":null} leaves it unchanged.
            this.success = success ?: this.success
        }
    }

    override fun toJson(writer: JsonWriter, value: EncryptedBackupResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        nullableEncryptedBackupResponseDataAdapter.toJson(writer, value.data)
        writer.name("success")
        booleanAdapter.toJson(writer, value.success)
        writer.endObject()
    }
}
