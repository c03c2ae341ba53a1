/*
 * Reads and writes ActivityHistoryResponse as a JSON object with "data" and "success" keys, and
 * skips any other key. The nested "data" object goes through Moshi's adapter for
 * ActivityHistoryResponseData. "data" must be present. "success" may be omitted, in which case the
 * property keeps the value the constructor gave it.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ActivityHistoryResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ActivityHistoryResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data", "success")

  private val activityHistoryResponseDataAdapter: JsonAdapter<ActivityHistoryResponseData> =
      moshi.adapter(ActivityHistoryResponseData::class.java, emptySet(), "data")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "success")

  override fun toString(): String = "GeneratedJsonAdapter(ActivityHistoryResponse)"

  override fun fromJson(reader: JsonReader): ActivityHistoryResponse {
    var data: ActivityHistoryResponseData? = null
    var success: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for either key throws here rather than being stored.
        0 -> data = activityHistoryResponseDataAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("data", "data", reader)
        1 -> success = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("success", "success", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing "data" key throws only after the whole object has been read. success is applied
    // afterwards because it is not a constructor argument.
    return ActivityHistoryResponse(
        data = data ?: throw Util.missingProperty("data", "data", reader)
    ).apply {
      this.success = success ?: this.success
    }
  }

  override fun toJson(writer: JsonWriter, value: ActivityHistoryResponse?) {
    // Both keys are always written, in the order "data" then "success".
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    activityHistoryResponseDataAdapter.toJson(writer, value.data)
    writer.name("success")
    booleanAdapter.toJson(writer, value.success)
    writer.endObject()
  }
}
