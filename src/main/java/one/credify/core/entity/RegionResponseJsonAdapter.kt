/*
 * Reads and writes RegionResponse as a JSON object with keys "data" and "success", nesting the
 * data object through a Moshi-provided RegionResponseData adapter. Parsed values are held in
 * locals while the keys are walked. The object is then built from data alone, and success is
 * assigned afterwards because it is not a constructor argument.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RegionResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RegionResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data", "success")

  private val nullableRegionResponseDataAdapter: JsonAdapter<RegionResponseData?> =
      moshi.adapter(RegionResponseData::class.java, emptySet(), "data")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "success")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("RegionResponse").append(')')
      }

  override fun fromJson(reader: JsonReader): RegionResponse {
    var data: RegionResponseData? = null
    var success: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> data = nullableRegionResponseDataAdapter.fromJson(reader)
        // A JSON null for "success" fails at once because the field is a primitive boolean; only
        // an absent key is tolerated.
        1 -> success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
            "success", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RegionResponse(
        data = data
    ).apply {
      // When "success" was absent, the value the new object already holds is kept instead of being
      // overwritten.
      this.success = success ?: this.success
    }
  }

  override fun toJson(writer: JsonWriter, value: RegionResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    nullableRegionResponseDataAdapter.toJson(writer, value.data)
    writer.name("success")
    booleanAdapter.toJson(writer, value.success)
    writer.endObject()
  }
}
