/*
 * Converts DurationEntity to and from a JSON object with the required keys value and unit.
 * fromJson reads value through Moshi's Long adapter and unit through its String adapter. It
 * rejects explicit nulls on the spot and absent keys after endObject. toJson writes value and then
 * unit.
 */
package one.credify.sdk.core.reponseModel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class DurationEntityJsonAdapter(moshi: Moshi) : JsonAdapter<DurationEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("value", "unit")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "unit")

  /**
   * 36 is the exact length: 21 + 14 + 1.
   */
  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("DurationEntity").append(')') }

  public override fun fromJson(reader: JsonReader): DurationEntity {
    var value: Long? = null
    var unit: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The first argument, value__, is the name reported in the error, while value is the JSON
        // key.
        0 -> value = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
            reader)
        1 -> unit = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unit", "unit",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"unit":"month"} gets through the loop but fails here with missingProperty for
    // value.
    return DurationEntity(
        value = value ?: throw Util.missingProperty("value__", "value", reader),
        unit = unit ?: throw Util.missingProperty("unit", "unit", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: DurationEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("value")
    longAdapter.toJson(writer, value_.value)
    writer.name("unit")
    stringAdapter.toJson(writer, value_.unit)
    writer.endObject()
  }
}
