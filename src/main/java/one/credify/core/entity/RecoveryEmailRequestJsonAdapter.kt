/*
 * Converts RecoveryEmailRequest to and from a JSON object with keys "session" and "email". The
 * nested session object goes through Moshi's RecoverySessionEntity adapter and may be absent or
 * null. Email is required and must be a non-null string. Unknown keys are skipped on read, and on
 * write both keys are emitted, session first.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RecoveryEmailRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RecoveryEmailRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("session", "email")

    private val nullableRecoverySessionEntityAdapter: JsonAdapter<RecoverySessionEntity?> =
        moshi.adapter(RecoverySessionEntity::class.java, emptySet(), "session")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "email")

    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("RecoveryEmailRequest").append(')') }

    override fun fromJson(reader: JsonReader): RecoveryEmailRequest {
        var session: RecoverySessionEntity? = null
        var email: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An absent "session" and a null "session" both leave session null, so either one
                // builds a request without a session.
                0 -> session = nullableRecoverySessionEntityAdapter.fromJson(reader)
                1 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RecoveryEmailRequest(
                session = session,
                email = email ?: throw Util.missingProperty("email", "email", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RecoveryEmailRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("session")
        // value.session may be null and is handed to the nullable adapter unchanged.
        nullableRecoverySessionEntityAdapter.toJson(writer, value.session)
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.endObject()
    }
}
