/*
 * Converts StartReferralResponse to and from a JSON object with a data key and a success key.
 * Reading matches each key against a two-entry option table and hands the value to either a
 * nullable data adapter or a boolean adapter, both built from the supplied Moshi, and it skips
 * unknown keys. Writing always emits both keys, and data may be written as null.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StartReferralResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StartReferralResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data", "success")

  private val nullableStartReferralResponseDataAdapter:
      JsonAdapter<StartReferralResponseData?> = moshi.adapter<StartReferralResponseData?>(
      StartReferralResponseData::class.java, emptySet(), "data")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "success")

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("StartReferralResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): StartReferralResponse {
    var data: StartReferralResponseData? = null
    var success: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Unlike success, data may be null or absent, and in either case it stays null without
        // raising an error.
        0 -> data = nullableStartReferralResponseDataAdapter.fromJson(reader)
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
    return StartReferralResponse(
        data = data
    ).apply {
      // A missing success key leaves whatever value the newly constructed object already holds,
      // while an explicit null for success has already failed in the loop above.
      this.success = success ?: this.success
    }
  }

  override fun toJson(writer: JsonWriter, value: StartReferralResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    nullableStartReferralResponseDataAdapter.toJson(writer, value.data)
    writer.name("success")
    booleanAdapter.toJson(writer, value.success)
    writer.endObject()
  }
}
