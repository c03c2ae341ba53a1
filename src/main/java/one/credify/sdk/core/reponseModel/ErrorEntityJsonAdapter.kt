/*
 * Reads and writes ErrorEntity as a JSON object with the keys code, message and localized_message
 * through Moshi. Parsing walks the object once and matches each key against a fixed options table.
 * A JSON null or an absent key for any of the three is rejected, so every field of the result is
 * non-null. Writing emits the same three keys in the same order and hands the nested localized
 * value to the adapter obtained from the Moshi instance.
 */
package one.credify.sdk.core.reponseModel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import one.credify.core.entity.LocalizedMessageEntity

class ErrorEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ErrorEntity>() {
     /**
      * The index order here is what selectName returns: 0 is code, 1 is message and 2 is
      * localized_message. Reordering these entries breaks the when branches in fromJson.
      */
     private val options: JsonReader.Options = JsonReader.Options.of("code",
    "message", "localized_message")

     private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
    emptySet(), "code")

     private val localizedMessageEntityAdapter: JsonAdapter<LocalizedMessageEntity>
      = moshi.adapter(LocalizedMessageEntity::class.java, emptySet(), "localizedMessage")

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("ErrorEntity").append(')')
    }

    override fun fromJson(reader: JsonReader): ErrorEntity {
        var code: String? = null
        var message: String? = null
        var localizedMessage: LocalizedMessageEntity? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value. An unrecognised key gives -1 and is
            // skipped together with its whole value, nested or not.
            when (reader.selectName(options)) {
                0 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code",
                    "code", reader)
                1 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
                    "message", reader)
                2 -> localizedMessage = localizedMessageEntityAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("localizedMessage",
                    "localized_message", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing-property checks run only after endObject. For example,
        // {"code":"E1","message":"m"} parses through the loop and then fails here on
        // localized_message.
        return ErrorEntity(
            code = code ?: throw Util.missingProperty("code", "code", reader),
            message = message ?: throw Util.missingProperty("message", "message", reader),
            localizedMessage = localizedMessage ?:
            throw Util.missingProperty("localizedMessage", "localized_message", reader)
        )
    }

    /**
     * A null ErrorEntity is refused outright, so callers that need null output must wrap this
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: ErrorEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.name("localized_message")
        localizedMessageEntityAdapter.toJson(writer, value_.localizedMessage)
        writer.endObject()
    }


}
