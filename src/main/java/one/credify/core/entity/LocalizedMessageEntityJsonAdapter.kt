/*
 * Reads and writes LocalizedMessageEntity as a JSON object with "text" and "key", using one String
 * adapter for both. Values are collected into locals while scanning. The entity is built only
 * after the object closes, so the order of keys in the input does not matter.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LocalizedMessageEntityJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LocalizedMessageEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("text", "key")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "text")

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("LocalizedMessageEntity").append(')')
    }

  override fun fromJson(reader: JsonReader): LocalizedMessageEntity {
    var text: String? = null
    var key: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here with unexpectedNull, which differs from the
        // missingProperty error raised after the loop when the key never appears.
        0 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text",
            reader)
        1 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Unknown keys were skipped, so an input such as {"text":"Hi"} alone fails on "key" here.
    return LocalizedMessageEntity(
        text = text ?: throw Util.missingProperty("text", "text", reader),
        key = key ?: throw Util.missingProperty("key", "key", reader)
    )
  }

  override fun toJson(writer: JsonWriter, `value`: LocalizedMessageEntity?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text")
    stringAdapter.toJson(writer, value.text)
    writer.name("key")
    stringAdapter.toJson(writer, value.key)
    writer.endObject()
  }
}
