/*
 * Converts GetOfferResponse to and from JSON made of a nested "data" object and a "success"
 * boolean. The data part goes through the GetOfferResponseData adapter and so through its offer
 * rules. Every read needs data, but success is optional: it is set on the built object only after
 * construction, so a missing value keeps whatever the object already holds.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetOfferResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetOfferResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data", "success")

  private val getOfferResponseDataAdapter: JsonAdapter<GetOfferResponseData> =
      moshi.adapter(GetOfferResponseData::class.java, emptySet(), "data")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "success")

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("GetOfferResponse").append(')')
  }

  public override fun fromJson(reader: JsonReader): GetOfferResponse {
    var data: GetOfferResponseData? = null
    var success: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for data or for success throws here rather than being treated as absent.
        0 -> data = getOfferResponseDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data",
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
    val result = GetOfferResponse(
        data = data ?: throw Util.missingProperty("data", "data", reader)
    ).apply {
      // If "success" never appeared, the local stays null and the right side keeps the property's
      // current value, so {"data":{...}} leaves success untouched.
      this.success = success ?: this.success
    }
    return result
  }

  public override fun toJson(writer: JsonWriter, value: GetOfferResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    getOfferResponseDataAdapter.toJson(writer, value.data)
    writer.name("success")
    booleanAdapter.toJson(writer, value.success)
    writer.endObject()
  }
}
