/*
 * Converts between JSON and BroadcastPaymentTxRestResponse. It reads the data object through the
 * nested data adapter and reads success as a boolean. It then builds the response from data alone
 * and sets success afterwards on the inherited property. toJson writes data first and then
 * success.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BroadcastPaymentTxRestResponseJsonAdapter(moshi: Moshi) : JsonAdapter<BroadcastPaymentTxRestResponse>() {
  /**
   * Index 0 is data and index 1 is success, which match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "success")

  private val broadcastPaymentTxResponseDataAdapter: JsonAdapter<BroadcastPaymentTxResponseData> =
      moshi.adapter(BroadcastPaymentTxResponseData::class.java, emptySet(), "data")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "success")

  override fun fromJson(reader: JsonReader): BroadcastPaymentTxRestResponse {
    var data: BroadcastPaymentTxResponseData? = null
    var success: Boolean? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for data or success throws here, while a missing key is handled after
        // the object ends.
        0 -> data = broadcastPaymentTxResponseDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data", "data",
            reader)
        1 -> success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success", "success", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only data goes through the constructor, so a missing data key throws here; for example,
    // {"success":true} fails.
    return BroadcastPaymentTxRestResponse(
        data = data ?: throw Util.missingProperty("data", "data", reader)
    ).apply {
      // If the JSON had no success key, the property keeps the value it already held after
      // construction instead of being overwritten.
      this.success = success ?: this.success
    }
  }

  override fun toJson(writer: JsonWriter, value: BroadcastPaymentTxRestResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    broadcastPaymentTxResponseDataAdapter.toJson(writer, value.data)
    writer.name("success")
    // success is always written, including a value that was never present in the parsed JSON.
    booleanAdapter.toJson(writer, value.success)
    writer.endObject()
  }

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("BroadcastPaymentTxRestResponse").append(')')
      }
}
