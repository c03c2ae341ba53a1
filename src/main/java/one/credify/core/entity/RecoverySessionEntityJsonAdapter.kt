/*
 * Converts RecoverySessionEntity to and from a JSON object with the optional string keys
 * "email_code" and "phone_code". Both properties share one nullable string adapter, and neither
 * key is required: an absent key and an explicit null both give null. Unknown keys are skipped on
 * read, and toJson writes both keys, email_code first.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RecoverySessionEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RecoverySessionEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("email_code", "phone_code")

    /**
     * One instance serves both email_code and phone_code.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "emailCode")

    override fun toString(): String = buildString(43) {
            append("GeneratedJsonAdapter(").append("RecoverySessionEntity").append(')') }

    override fun fromJson(reader: JsonReader): RecoverySessionEntity {
        var emailCode: String? = null
        var phoneCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> emailCode = nullableStringAdapter.fromJson(reader)
                1 -> phoneCode = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // {} yields both codes null, and {"phone_code":"1"} yields a null emailCode and a
        // phoneCode of "1".
        return RecoverySessionEntity(
                emailCode = emailCode,
                phoneCode = phoneCode
        )
    }

    override fun toJson(writer: JsonWriter, value: RecoverySessionEntity?) {
        // A null entity throws; callers that need JSON null must wrap the adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email_code")
        nullableStringAdapter.toJson(writer, value.emailCode)
        writer.name("phone_code")
        nullableStringAdapter.toJson(writer, value.phoneCode)
        writer.endObject()
    }
}
