/*
 * Converts CreateTxResponse to and from a JSON object with "data" and "success" keys, handing each
 * value to an adapter obtained from the supplied Moshi instance. Reading collects both values into
 * locals before building the object, and writing emits both keys in a fixed order.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class CreateTxResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CreateTxResponse>() {
  /**
   * The index of each name is the number that selectName returns, so 0 means "data" and 1 means
   * "success" in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "success")

  private val createTxResponseDataAdapter: JsonAdapter<CreateTxResponseData> =
      moshi.adapter(CreateTxResponseData::class.java, emptySet(), "data")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "success")

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("CreateTxResponse").append(')')
      }

  public override fun fromJson(reader: JsonReader): CreateTxResponse {
    var data: CreateTxResponseData? = null
    var success: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for either key throws here instead of leaving the local unset.
        0 -> data = createTxResponseDataAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("data", "data", reader)
        1 -> success = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("success", "success", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // data goes through the constructor and must be present. success is assigned afterwards, so
    // when the key is absent the value the constructor set is kept.
    return CreateTxResponse(
        data = data ?: throw Util.missingProperty("data", "data", reader),
    ).apply {
      this.success = success ?: this.success
    }
  }

  /**
   * Passing a null value throws; callers that need to write a null must use the nullSafe wrapper.
   */
  public override fun toJson(writer: JsonWriter, value: CreateTxResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    createTxResponseDataAdapter.toJson(writer, value.data)
    writer.name("success")
    booleanAdapter.toJson(writer, value.success)
    writer.endObject()
  }
}
