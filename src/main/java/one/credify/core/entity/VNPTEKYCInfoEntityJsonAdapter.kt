/*
 * Reads and writes VNPTEKYCInfoEntity as a JSON object with the keys data_sign, data_base64 and
 * log_id. fromJson walks the object once, maps each name to an index through the options table and
 * passes the value to one shared nullable String adapter. toJson writes the three names back in
 * that fixed order through the same adapter. Every field may be absent or null, so no key is
 * required.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * [JsonAdapter] for [VNPTEKYCInfoEntity].
 */
public class VNPTEKYCInfoEntityJsonAdapter(moshi: Moshi) : JsonAdapter<VNPTEKYCInfoEntity>() {
  /**
   * Positions here are the indices fromJson switches on: 0 is data_sign, 1 is data_base64 and 2 is
   * log_id.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data_sign", "data_base64",
      "log_id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "dataSign")

  public override fun toString(): String {
    val builder = StringBuilder(40)
    builder.append("GeneratedJsonAdapter(").append("VNPTEKYCInfoEntity").append(')')
    return builder.toString()
  }

  public override fun fromJson(reader: JsonReader): VNPTEKYCInfoEntity {
    // Starting at null means a key missing from the input leaves its property null instead of
    // failing.
    var dataSign: String? = null
    var dataBase64: String? = null
    var logId: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> dataSign = nullableStringAdapter.fromJson(reader)
        1 -> dataBase64 = nullableStringAdapter.fromJson(reader)
        2 -> logId = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, nested objects included, so the next hasNext sees
          // the following name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return VNPTEKYCInfoEntity(
        dataSign = dataSign,
        dataBase64 = dataBase64,
        logId = logId
    )
  }

  public override fun toJson(writer: JsonWriter, value: VNPTEKYCInfoEntity?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data_sign")
    nullableStringAdapter.toJson(writer, value.dataSign)
    writer.name("data_base64")
    nullableStringAdapter.toJson(writer, value.dataBase64)
    writer.name("log_id")
    nullableStringAdapter.toJson(writer, value.logId)
    writer.endObject()
  }
}
