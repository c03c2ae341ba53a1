/*
 * Maps GetOIDCApprovalListResponse to and from a JSON object holding a data object and a success
 * flag. The nested data adapter parses the data payload, which may be null or absent. The success
 * flag is set on the inherited property after construction.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetOIDCApprovalListResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GetOIDCApprovalListResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data", "success")

  private val dataAdapter: JsonAdapter<GetOIDCApprovalListResponseData> =
      moshi.adapter(GetOIDCApprovalListResponseData::class.java, emptySet(), "data")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "success")

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("GetOIDCApprovalListResponse").append(')')
    }

  override fun fromJson(reader: JsonReader): GetOIDCApprovalListResponse {
    var data: GetOIDCApprovalListResponseData? = null
    var success: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> data = dataAdapter.fromJson(reader)
        // A JSON null for success is rejected; only an absent key is tolerated.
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
    return GetOIDCApprovalListResponse(
        data = data,
    ).apply {
      // success is not a constructor parameter, so it is assigned afterwards. When the key was
      // absent, the property keeps the value it got at construction.
      this.success = success ?: this.success
    }
  }

  override fun toJson(writer: JsonWriter, value: GetOIDCApprovalListResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    dataAdapter.toJson(writer, value.data)
    writer.name("success")
    // This is written from the inherited property, so the output always carries a success key.
    booleanAdapter.toJson(writer, value.success)
    writer.endObject()
  }
}
