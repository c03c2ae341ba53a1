/*
 * Converts JSON objects with "data" and "success" keys to and from RegisterOnfidoResponse, passing
 * each value to an adapter obtained from the Moshi instance. fromJson accepts the keys in any
 * order, skips unknown keys and throws as soon as either known key holds null. A missing "data"
 * key throws after the object closes, while a missing "success" key is allowed. toJson writes both
 * keys, always in the same order.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RegisterOnfidoResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RegisterOnfidoResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data", "success")

  private val registerOnfidoResponseDataAdapter: JsonAdapter<RegisterOnfidoResponseData> =
      moshi.adapter(RegisterOnfidoResponseData::class.java, emptySet(), "data")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "success")

  override fun fromJson(reader: JsonReader): RegisterOnfidoResponse {
    var data: RegisterOnfidoResponseData? = null
    var success: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of the matched name in options, 0 for "data" and 1 for
      // "success", or -1 for any other key.
      when (reader.selectName(options)) {
        0 -> data = registerOnfidoResponseDataAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("data", "data", reader)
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
    return RegisterOnfidoResponse(
        data = data ?: throw Util.missingProperty("data", "data", reader)
    ).apply {
      // When "success" never appeared, the object keeps the value it was constructed with; e.g.
      // {"data":{...}} yields the class's own success value.
      this.success = success ?: this.success
    }
  }

  override fun toJson(writer: JsonWriter, value: RegisterOnfidoResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    registerOnfidoResponseDataAdapter.toJson(writer, value.data)
    writer.name("success")
    booleanAdapter.toJson(writer, value.success)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(RegisterOnfidoResponse)"
}
