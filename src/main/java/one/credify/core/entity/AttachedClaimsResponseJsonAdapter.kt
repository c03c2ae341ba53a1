/*
 * Reads and writes AttachedClaimsResponse, whose data field belongs to the class and whose success
 * flag belongs to BaseResponse. fromJson collects both keys and builds the object from data alone,
 * then assigns success afterward. toJson writes data and then success.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AttachedClaimsResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<AttachedClaimsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data", "success")

  private val nullableAttachedClaimsResponseDataAdapter: JsonAdapter<AttachedClaimsResponseData?> =
      moshi.adapter(AttachedClaimsResponseData::class.java, emptySet(), "data")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "success")

  override fun toString(): String = "GeneratedJsonAdapter(" + "AttachedClaimsResponse" + ")"

  override fun fromJson(reader: JsonReader): AttachedClaimsResponse {
    var data: AttachedClaimsResponseData? = null
    var success_: Boolean? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> data = nullableAttachedClaimsResponseDataAdapter.fromJson(reader)
        // An explicit JSON null for success throws here, even though a missing key is tolerated
        // further down.
        1 -> success_ = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("success", "success", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = AttachedClaimsResponse(
        data = data
    )
    // "success" lives in BaseResponse, so it is set after construction
    result.success = success_ ?: result.success
    return result
  }

  override fun toJson(writer: JsonWriter, value: AttachedClaimsResponse?) {
    if (value === null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    nullableAttachedClaimsResponseDataAdapter.toJson(writer, value.data)
    writer.name("success")
    booleanAdapter.toJson(writer, value.success)
    writer.endObject()
  }
}
