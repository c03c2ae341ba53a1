/*
 * Reads and writes a GenderRequest as a JSON object with a single "value" string, passing the
 * string itself to the adapter Moshi supplies. fromJson walks the object's names, keeps the last
 * "value" it sees and skips any other name, then builds the request. toJson writes that one field
 * back out.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GenderRequestJsonAdapter(moshi: Moshi) : JsonAdapter<GenderRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "value")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("GenderRequest").append(')') }

  override fun fromJson(reader: JsonReader): GenderRequest {
    var value_: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 ->
          {
            // An explicit JSON null for "value" fails here with unexpectedNull, while an absent
            // key fails later with missingProperty, so {"value":null} and {} report different
            // errors.
            value_ =
                stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("value_", "value", reader)
          }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GenderRequest(value_ ?: throw Util.missingProperty("value_", "value", reader))
  }

  override fun toJson(writer: JsonWriter, value: GenderRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("value")
    stringAdapter.toJson(writer, value.value)
    writer.endObject()
  }
}
