/*
 * Converts LocalityEntity to and from a JSON object that holds one required string, "name". Any
 * other keys in the input are skipped.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class LocalityEntityJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LocalityEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * The capacity of 36 is the 21 + 14 + 1 characters appended below, so the builder never has to
   * grow.
   */
  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("LocalityEntity").append(')')
  }

  public override fun fromJson(reader: JsonReader): LocalityEntity {
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For the input {"name":"X","id":5}, "name" maps to 0, while "id" maps to -1 and is skipped
      // along with its value.
      when (reader.selectName(options)) {
        0 ->
            name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Input of {} throws a missing-property error here, while {"name":null} has already thrown an
    // unexpected-null error in the loop.
    return LocalityEntity(
        name = name ?: throw Util.missingProperty("name", "name", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: LocalityEntity?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
