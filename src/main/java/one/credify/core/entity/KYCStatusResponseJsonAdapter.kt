/*
 * Reads and writes KYCStatusResponse as a JSON object with the keys "data" and "success", passing
 * each value to an adapter that the Moshi instance supplies at construction. fromJson reads the
 * keys in any order into local variables and builds the object only after endObject. toJson writes
 * both keys in a fixed order.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class KYCStatusResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<KYCStatusResponse>() {
  /**
   * The index order here matches the when branches in fromJson: 0 is "data" and 1 is "success".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "success")

  private val kYCStatusResponseDataAdapter: JsonAdapter<KYCStatusResponseData> =
      moshi.adapter(KYCStatusResponseData::class.java, emptySet(), "data")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "success")

  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("KYCStatusResponse").append(')')
  }

  public override fun fromJson(reader: JsonReader): KYCStatusResponse {
    var data: KYCStatusResponseData? = null
    var success: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key appears twice, the later value overwrites the earlier one. An explicit JSON null
      // for either key throws instead of being stored.
      when (reader.selectName(options)) {
        0 ->
            data = kYCStatusResponseDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data",
                "data", reader)
        1 ->
            success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
                "success", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // "data" is required, so a missing key throws here. "success" is optional; when it is absent,
    // the instance keeps the value its constructor sets for that property.
    return KYCStatusResponse(
        data = data ?: throw Util.missingProperty("data", "data", reader)
    ).apply {
      if (success != null) {
        this.success = success
      }
    }
  }

  public override fun toJson(writer: JsonWriter, value_: KYCStatusResponse?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    kYCStatusResponseDataAdapter.toJson(writer, value_.data)
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)
    writer.endObject()
  }
}
