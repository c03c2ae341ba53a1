/*
 * Converts EntityResponse to and from a JSON object with keys "data" and "success", using adapters
 * taken from Moshi at construction. Reading gathers the values into locals before building the
 * object, and writing always emits both keys.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EntityResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EntityResponse>() {
  /**
   * selectName returns the position in this list, so 0 is "data", 1 is "success" and -1 is any
   * other name; reordering this list breaks the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "success")

  private val nullableEntityResponseDataAdapter: JsonAdapter<EntityResponseData?> =
      moshi.adapter(EntityResponseData::class.java, emptySet(), "data")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "success")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("EntityResponse").append(')')
    }

  override fun fromJson(reader: JsonReader): EntityResponse {
    var _data: EntityResponseData? = null
    var success: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for data is accepted and stored as null.
        0 -> _data = nullableEntityResponseDataAdapter.fromJson(reader)
        // An explicit null for success throws here, while an absent key does not.
        1 -> success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
            "success", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return EntityResponse(
        data = _data
    ).apply {
      // If "success" never appeared, the value that EntityResponse set itself is kept.
      this.success = success ?: this.success
    }
  }

  override fun toJson(writer: JsonWriter, value: EntityResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    nullableEntityResponseDataAdapter.toJson(writer, value.data)
    writer.name("success")
    booleanAdapter.toJson(writer, value.success)
    writer.endObject()
  }
}
