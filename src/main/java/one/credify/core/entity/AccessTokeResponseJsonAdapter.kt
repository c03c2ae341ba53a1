/*
 * Converts AccessTokeResponse to and from a JSON object with the keys "data" and "success". Each
 * value is handed to an adapter taken from the Moshi instance at construction. Reading collects
 * fields into locals, builds the object from data only, then sets success afterwards.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AccessTokeResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AccessTokeResponse>() {
  /**
   * The order of names fixes the indexes selectName returns: 0 for data, 1 for success.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "success")

  private val nullableAccessTokenResponseDataAdapter:
      JsonAdapter<AccessTokenResponseData?> = moshi.adapter<AccessTokenResponseData?>(
      AccessTokenResponseData::class.java, emptySet(), "data")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType,
      emptySet(), "success")

  @Suppress("DEPRECATION")
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("AccessTokeResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): AccessTokeResponse {
    var data: AccessTokenResponseData? = null
    var success: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> data = nullableAccessTokenResponseDataAdapter.fromJson(reader)
        // A JSON null for success throws instead of being stored.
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
    return AccessTokeResponse(
        data = data,
    ).apply {
      // Success is assigned only when the key appeared; otherwise the object keeps the value it
      // had after construction.
      success?.let { this.success = it }
    }
  }

  /**
   * Both keys are always written, and data is written even when it is null.
   */
  override fun toJson(writer: JsonWriter, value: AccessTokeResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    nullableAccessTokenResponseDataAdapter.toJson(writer, value.data)
    writer.name("success")
    booleanAdapter.toJson(writer, value.success)
    writer.endObject()
  }
}
