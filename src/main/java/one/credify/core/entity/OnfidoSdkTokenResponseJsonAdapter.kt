/*
 * Reads and writes the token response as a JSON object with one required string field, token,
 * parsed by a string adapter obtained from Moshi. fromJson keeps the field in a nullable local
 * while walking the object and builds the response only after endObject, so a missing or null
 * token fails with a JsonDataException.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OnfidoSdkTokenResponseJsonAdapter(moshi: Moshi) : JsonAdapter<OnfidoSdkTokenResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("token")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "token")
  /**
   * Capacity 44 is the exact length: 21 characters of prefix, 22 of type name and one closing
   * parenthesis.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("OnfidoSdkTokenResponse").append(')') }
  override fun fromJson(reader: JsonReader): OnfidoSdkTokenResponse {
    var token: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for token and -1 for any other name; if token appears twice, the last
      // value wins.
      when (reader.selectName(options)) {
        0 -> token = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("token", "token", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return OnfidoSdkTokenResponse(token ?: throw Util.missingProperty("token", "token", reader))
  }
  override fun toJson(writer: JsonWriter, value: OnfidoSdkTokenResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("token")
    stringAdapter.toJson(writer, value.token)
    writer.endObject()
  }
}
