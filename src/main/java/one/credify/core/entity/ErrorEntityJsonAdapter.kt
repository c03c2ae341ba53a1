/*
 * Reads and writes ErrorEntity as a JSON object with keys "code", "message" and
 * "localized_message". Both strings go through one shared String adapter, and the nested value
 * goes through a LocalizedMessageEntity adapter; both adapters are taken from Moshi at
 * construction. fromJson stores the values in nullable locals while reading keys in any order,
 * then builds the entity, and toJson writes the three keys in a fixed order.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ErrorEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ErrorEntity>() {
  /**
   * selectName returns the position in this list: 0 is code, 1 is message, 2 is localized_message,
   * and -1 is any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "message",
      "localized_message")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "code")

  private val localizedMessageEntityAdapter: JsonAdapter<LocalizedMessageEntity> =
      moshi.adapter(LocalizedMessageEntity::class.java, emptySet(), "localizedMessage")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ErrorEntity").append(')')
    }

  override fun fromJson(reader: JsonReader): ErrorEntity {
    var code: String? = null
    var message: String? = null
    var localizedMessage: LocalizedMessageEntity? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key that is present with a JSON null value throws unexpectedNull here, before the
        // object is finished.
        0 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
            reader)
        1 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
            "message", reader)
        2 -> localizedMessage = localizedMessageEntityAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("localizedMessage", "localized_message", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null, so missingProperty is thrown; for example,
    // {"code":"x","message":"y"} fails on localized_message.
    return ErrorEntity(
        code = code ?: throw Util.missingProperty("code", "code", reader),
        message = message ?: throw Util.missingProperty("message", "message", reader),
        localizedMessage = localizedMessage ?: throw Util.missingProperty("localizedMessage",
            "localized_message", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ErrorEntity?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    stringAdapter.toJson(writer, value.code)
    writer.name("message")
    stringAdapter.toJson(writer, value.message)
    writer.name("localized_message")
    localizedMessageEntityAdapter.toJson(writer, value.localizedMessage)
    writer.endObject()
  }
}
