/*
 * Converts GetAttachedCustomClaimResponse to and from a JSON object that carries a nested "data"
 * object and a "success" flag. The data object goes through the adapter Moshi returns for that
 * type, and success goes through a plain Boolean adapter. success is not a constructor parameter,
 * so fromJson builds the object from data alone and assigns success afterwards.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetAttachedCustomClaimResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetAttachedCustomClaimResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data", "success")

  private val nullableGetAttachedCustomClaimResponseDataAdapter:
      JsonAdapter<GetAttachedCustomClaimResponseData?> =
      moshi.adapter<GetAttachedCustomClaimResponseData?>(GetAttachedCustomClaimResponseData::class.java,
      emptySet(), "data")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "success")

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("GetAttachedCustomClaimResponse").append(')') }

  override fun fromJson(reader: JsonReader): GetAttachedCustomClaimResponse {
    var data: GetAttachedCustomClaimResponseData? = null
    var success: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> data = nullableGetAttachedCustomClaimResponseDataAdapter.fromJson(reader)
        1 -> {
          // A JSON null for success is rejected, while data may be null or absent.
          success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
              "success", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GetAttachedCustomClaimResponse(
        data = data,
    ).apply {
      // If the JSON had no "success" key, the property keeps the value it had after construction
      // and is not overwritten.
      this.success = success ?: this.success
    }
  }

  override fun toJson(writer: JsonWriter, value: GetAttachedCustomClaimResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    nullableGetAttachedCustomClaimResponseDataAdapter.toJson(writer, value.data)
    writer.name("success")
    booleanAdapter.toJson(writer, value.success)
    writer.endObject()
  }
}
