/*
 * Converts the top-level referral list response to and from JSON and hands the nested data object
 * to the adapter Moshi supplies for GetReferralListResponseData. data is the only constructor
 * argument, so success is set after the object is built.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetReferralListResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetReferralListResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data", "success")

  /**
   * No null check follows a read through this adapter, so data stays null when the key is absent
   * or when the adapter yields null.
   */
  private val nullableGetReferralListResponseDataAdapter:
      JsonAdapter<GetReferralListResponseData?> =
      moshi.adapter(GetReferralListResponseData::class.java, emptySet(), "data")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "success")

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("GetReferralListResponse").append(')') }

  override fun fromJson(reader: JsonReader): GetReferralListResponse {
    var data: GetReferralListResponseData? = null
    var success: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> data = nullableGetReferralListResponseDataAdapter.fromJson(reader)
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
    // If success never appeared, the elvis operator keeps whatever value the new object already
    // holds. A missing success is therefore not an error, while an explicit null throws.
    return GetReferralListResponse(data).apply {
      this.success = success ?: this.success
    }
  }

  override fun toJson(writer: JsonWriter, value: GetReferralListResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    nullableGetReferralListResponseDataAdapter.toJson(writer, value.data)
    writer.name("success")
    booleanAdapter.toJson(writer, value.success)
    writer.endObject()
  }
}
