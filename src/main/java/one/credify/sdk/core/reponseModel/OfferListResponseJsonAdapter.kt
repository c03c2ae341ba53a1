/*
 * Converts between OfferListResponse and a JSON object with the keys "data" and "success". The
 * value of "data" goes through the OfferListResponseData adapter and the value of "success"
 * through Moshi's primitive boolean adapter. "data" is required and is passed to the constructor.
 * "success" is assigned afterwards on the built object, so the object's own value stays when the
 * key is absent.
 */
package one.credify.sdk.core.reponseModel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("ArrayInDataClass", "EnumEntryName", "RedundantVisibilityModifier")
internal class OfferListResponseJsonAdapter(moshi: Moshi) : JsonAdapter<OfferListResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data", "success")

  private val offerListResponseDataAdapter: JsonAdapter<OfferListResponseData> =
      moshi.adapter(OfferListResponseData::class.java, emptySet(), "data")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "success")

  /**
   * The capacity 39 is 21 characters for "GeneratedJsonAdapter(", 17 for "OfferListResponse" and 1
   * for ')'.
   */
  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("OfferListResponse").append(')') 
  }

  public override fun fromJson(reader: JsonReader): OfferListResponse {
    var data_: OfferListResponseData? = null
    var success: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for either "data" or "success" throws unexpectedNull, since neither may
        // be null.
        0 -> data_ = offerListResponseDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_",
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
        data = data_ ?: throw Util.missingProperty("data_", "data", reader)
    ).apply {
      // For example, {"data":{...}} leaves success at the object's own value, while
      // {"data":{...},"success":false} sets it to false.
      this.success = success ?: this.success
    }
  }

  public override fun toJson(writer: JsonWriter, value_: OfferListResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    offerListResponseDataAdapter.toJson(writer, value_.data)
    writer.name("success")
    // "success" is always written, even when it was never read from JSON.
    booleanAdapter.toJson(writer, value_.success)
    writer.endObject()
  }
}
