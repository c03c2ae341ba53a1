/*
 * Converts VerifyRecoveryCodeRequest to and from a JSON object with the keys session and
 * recovery_code. The session goes through Moshi's adapter for RecoverySessionEntity and the code
 * through a non-null String adapter. fromJson reads into nullable locals and calls the ordinary
 * constructor only after the object ends, so both keys must be present and non-null. toJson writes
 * session, then recovery_code.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VerifyRecoveryCodeRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VerifyRecoveryCodeRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("session",
        "recovery_code")

    private val recoverySessionEntityAdapter: JsonAdapter<RecoverySessionEntity> =
        moshi.adapter(RecoverySessionEntity::class.java, emptySet(), "session")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "recoveryCode")

    override fun toString(): String = buildString(47) {
            append("GeneratedJsonAdapter(").append("VerifyRecoveryCodeRequest").append(')')
        }

    override fun fromJson(reader: JsonReader): VerifyRecoveryCodeRequest {
        var session: RecoverySessionEntity? = null
        var recoveryCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null value fails at once with an error naming both the Kotlin
                // property and the JSON key.
                0 -> session = recoverySessionEntityAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("session", "session", reader)
                1 -> recoveryCode = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("recoveryCode", "recovery_code", reader)
            }
        }
        reader.endObject()
        // A key absent from the object leaves its local null and fails here instead, so
        // {"recovery_code":"x"} fails on session; if a key repeats, the last value wins.
        return VerifyRecoveryCodeRequest(
            session = session ?: throw Util.missingProperty("session", "session", reader),
            recoveryCode = recoveryCode ?: throw Util.missingProperty("recoveryCode", "recovery_code",
                    reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: VerifyRecoveryCodeRequest?) {
        // Null top-level values are refused; wrapping the adapter with nullSafe() writes them as
        // JSON null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("session")
        recoverySessionEntityAdapter.toJson(writer, value.session)
        writer.name("recovery_code")
        stringAdapter.toJson(writer, value.recoveryCode)
        writer.endObject()
    }
}
