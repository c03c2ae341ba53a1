/*
 * Converts RecoveryCodeRequest to and from a JSON object whose only key, "recovery_code", maps to
 * the recoveryCode property. The field is required: fromJson rejects both a missing key and an
 * explicit null, and skips any other key.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RecoveryCodeRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RecoveryCodeRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("recovery_code")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "recoveryCode")

    override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("RecoveryCodeRequest").append(')') }

    override fun fromJson(reader: JsonReader): RecoveryCodeRequest {
        var recoveryCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null fails here through Util.unexpectedNull. If the key repeats, the last
                // value read is kept.
                0 -> recoveryCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("recoveryCode",
                        "recovery_code", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This runs only after the whole object is read, so {} or {"other":1} throws
        // Util.missingProperty instead of building the request.
        return RecoveryCodeRequest(
                recoveryCode = recoveryCode ?: throw Util.missingProperty("recoveryCode",
                        "recovery_code", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RecoveryCodeRequest?) {
        // A null input throws instead of writing JSON null; callers that need null output must use
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("recovery_code")
        stringAdapter.toJson(writer, value.recoveryCode)
        writer.endObject()
    }
}
