/*
 * Reads and writes AccessTokeResponse JSON through Moshi, handing the "data" object to a nested
 * adapter and "success" to a Boolean adapter. fromJson skips unknown keys, builds the response
 * from data alone, then copies success onto it. toJson writes both keys in a fixed order.
 */
package one.credify.sdk.core.reponseModel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class AccessTokeResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AccessTokeResponse>() {
  /**
   * selectName returns a position in this list, so the order must match the when branches in
   * fromJson: 0 is data and 1 is success.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "success")

  private val nullableAccessTokenResponseDataAdapter:
      JsonAdapter<AccessTokenResponseData?> =
      moshi.adapter<AccessTokenResponseData?>(AccessTokenResponseData::class.java, emptySet(),
      "data")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "success")

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("AccessTokeResponse").append(')')
  }

  public override fun fromJson(reader: JsonReader): AccessTokeResponse {
    var data: AccessTokenResponseData? = null
    var success: Boolean? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> data = nullableAccessTokenResponseDataAdapter.fromJson(reader)
        // A JSON null for success throws here instead of being stored.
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
    return AccessTokeResponse(
        data = data,
    ).apply {
      // success is not a constructor parameter, so it is set afterwards; if the key was absent,
      // the value the constructor left is kept.
      this.success = success ?: this.success
    }
  }

  public override fun toJson(writer: JsonWriter, value_: AccessTokeResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    nullableAccessTokenResponseDataAdapter.toJson(writer, value_.data)
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)
    writer.endObject()
  }
}
