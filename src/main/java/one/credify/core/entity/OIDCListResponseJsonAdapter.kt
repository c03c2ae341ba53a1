/*
 * Reads and writes the JSON envelope around a page of OIDC applications. "data" holds the page,
 * decoded by the OIDCListResponseData adapter from Moshi, and "success" holds a boolean. Data is
 * required. Success is set as a property after construction.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OIDCListResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OIDCListResponse>() {
  /**
   * Index 0 is "data" and index 1 is "success", which must match the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "success")

  private val oIDCListResponseDataAdapter: JsonAdapter<OIDCListResponseData> =
      moshi.adapter(OIDCListResponseData::class.java, emptySet(), "data")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "success")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("OIDCListResponse").append(')') }

  override fun fromJson(reader: JsonReader): OIDCListResponse {
    var data: OIDCListResponseData? = null
    var success: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> data = oIDCListResponseDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data",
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
    // Only data goes through the constructor. A missing "data" key throws here, after the whole
    // object has been consumed.
    val result = OIDCListResponse(
        data = data ?: throw Util.missingProperty("data", "data", reader)
    )
    // If "success" is absent, the property keeps the value the constructor assigned. For example,
    // {"data":{…}} leaves it unchanged, while {"success":false,"data":{…}} sets it to false.
    result.success = success ?: result.success
    return result
  }

  override fun toJson(writer: JsonWriter, value: OIDCListResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    // The nested adapter writes page, limit and the other fields inside "data".
    oIDCListResponseDataAdapter.toJson(writer, value.data)
    writer.name("success")
    booleanAdapter.toJson(writer, value.success)
    writer.endObject()
  }
}
