/*
 * Maps the status response to JSON as a required data object, handled by the data adapter from
 * Moshi, and an optional success flag read as a primitive boolean. Both fields are gathered in
 * nullable locals during the object walk; data must be present for construction, while success is
 * assigned afterwards because it is not a constructor parameter.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OnfidoStatusResponseJsonAdapter(moshi: Moshi) : JsonAdapter<OnfidoStatusResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data", "success")
  private val onfidoStatusResponseDataAdapter: JsonAdapter<OnfidoStatusResponseData> =
      moshi.adapter(OnfidoStatusResponseData::class.java, emptySet(), "data")
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "success")
  /**
   * Capacity 42 equals 21 prefix characters, 20 for the type name and one closing parenthesis.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("OnfidoStatusResponse").append(')') }
  override fun fromJson(reader: JsonReader): OnfidoStatusResponse {
    var data: OnfidoStatusResponseData? = null
    var success: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> data = onfidoStatusResponseDataAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("data", "data", reader)
        // An explicit JSON null for success throws, whereas an absent success key is tolerated.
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
    val result = OnfidoStatusResponse(data ?: throw Util.missingProperty("data", "data", reader)
        )
    // When the success key was absent, the object keeps the value it already holds instead of
    // being overwritten.
    result.success = success ?: result.success
    return result
  }
  override fun toJson(writer: JsonWriter, value: OnfidoStatusResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    onfidoStatusResponseDataAdapter.toJson(writer, value.data)
    writer.name("success")
    booleanAdapter.toJson(writer, value.success)
    writer.endObject()
  }
}
