/*
 * Converts NationalityRequest to and from a JSON object with one required string under "country".
 * Reading skips every other key, rejects an explicit null with unexpectedNull while parsing, and
 * rejects an absent key with missingProperty once the object is closed. Writing emits the same
 * single key, so fromJson can read the output back.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class NationalityRequestJsonAdapter(moshi: Moshi) : JsonAdapter<NationalityRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("country")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "country")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("NationalityRequest").append(')') }

  override fun fromJson(reader: JsonReader): NationalityRequest {
    var country: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for any key not in options; that key's name and value are both
      // consumed so the reader stays aligned.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // If "country" appears twice, the last value wins because each read overwrites the
          // variable.
          country = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("country", "country",
              reader)
        }
      }
    }
    reader.endObject()
    // The missing-key check runs only after endObject, so every key in the object has been seen
    // first.
    return NationalityRequest(
        country = country ?: throw Util.missingProperty("country", "country", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: NationalityRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("country")
    stringAdapter.toJson(writer, value.country)
    writer.endObject()
  }
}
