/*
 * Converts a LocalityResponse to and from a JSON object with the keys "data" and "success". Each
 * value is handled by an adapter obtained from the Moshi instance at construction. fromJson reads
 * the names in any order, matches them against one option table, and builds the object only after
 * the closing brace. toJson always writes both keys in a fixed order.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LocalityResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LocalityResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data", "success")

  private val nullableLocalityResponseDataAdapter: JsonAdapter<LocalityResponseData?> =
      moshi.adapter(LocalityResponseData::class.java, emptySet(), "data")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "success")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("LocalityResponse").append(')')
    }

  override fun fromJson(reader: JsonReader): LocalityResponse {
    var data: LocalityResponseData? = null
    var success: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // The index follows the order given to Options.of, and a repeated key simply overwrites the
      // earlier value.
      when (reader.selectName(options)) {
        0 -> data = nullableLocalityResponseDataAdapter.fromJson(reader)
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
    return LocalityResponse(
        data = data,
    ).apply {
      // An absent "success" keeps whatever value the constructor set, because only an explicit
      // JSON null is rejected above.
      this.success = success ?: this.success
    }
  }

  override fun toJson(writer: JsonWriter, `value`: LocalityResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    nullableLocalityResponseDataAdapter.toJson(writer, value.data)
    writer.name("success")
    booleanAdapter.toJson(writer, value.success)
    writer.endObject()
  }
}
