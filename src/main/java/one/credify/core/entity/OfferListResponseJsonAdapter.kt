/*
 * Reads and writes OfferListResponse as a JSON object with keys "data" and "success", passing each
 * value to a nested adapter from the given Moshi. fromJson collects fields into nullable locals
 * and builds the object only after the closing brace is read. toJson always writes both keys in
 * fixed order.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class OfferListResponseJsonAdapter(moshi: Moshi) : JsonAdapter<OfferListResponse>() {
  /**
   * The order of names sets the indexes that selectName returns: 0 is "data" and 1 is "success".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "success")

  private val offerListResponseDataAdapter: JsonAdapter<OfferListResponseData> =
      moshi.adapter(OfferListResponseData::class.java, emptySet(), "data")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "success")

  /**
   * The capacity of 39 is the exact length: 21 for "GeneratedJsonAdapter(", 17 for the type name
   * and 1 for ")".
   */
  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("OfferListResponse").append(')')
  }

  public override fun fromJson(reader: JsonReader): OfferListResponse {
    var data: OfferListResponseData? = null
    var success: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> data = offerListResponseDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data",
            "data", reader)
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
    return OfferListResponse(
        data = data ?: throw Util.missingProperty("data", "data", reader)
    ).apply {
      // If "success" never appeared, the value set during construction is kept instead of being
      // overwritten.
      this.success = success ?: this.success
    }
  }

  public override fun toJson(writer: JsonWriter, value_: OfferListResponse?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    offerListResponseDataAdapter.toJson(writer, value_.data)
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)
    writer.endObject()
  }
}
