/*
 * Converts UploadKYCRequest to and from a JSON object with the keys result, provider and options.
 * Each value is handed to a nested adapter that is taken from the Moshi instance at construction.
 * fromJson reads the keys in any order into nullable locals and builds the object only after the
 * closing brace. toJson writes the three keys in a fixed order.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class UploadKYCRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UploadKYCRequest>() {
  /**
   * The position of each name here is the index selectName returns, so the when branches 0, 1 and
   * 2 in fromJson must stay in step with this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("result", "provider", "options")

  private val vNPTEKYCResultRequestAdapter: JsonAdapter<VNPTEKYCResultRequest> =
      moshi.adapter(VNPTEKYCResultRequest::class.java, emptySet(), "result")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "provider")

  private val uploadKYCOptionRequestAdapter: JsonAdapter<UploadKYCOptionRequest> =
      moshi.adapter(UploadKYCOptionRequest::class.java, emptySet(), "options")

  public override fun toString(): String = "GeneratedJsonAdapter(UploadKYCRequest)"

  public override fun fromJson(reader: JsonReader): UploadKYCRequest {
    var result: VNPTEKYCResultRequest? = null
    var provider: String? = null
    var optionRequest: UploadKYCOptionRequest? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // If a key appears twice, the later value overwrites the earlier one. An explicit JSON null
      // throws at once instead of leaving the local unset.
      when (reader.selectName(options)) {
        0 -> result = vNPTEKYCResultRequestAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("result", "result", reader)
        1 -> provider = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("provider",
            "provider", reader)
        2 -> optionRequest = uploadKYCOptionRequestAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("options_", "options", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The checks run after endObject, so a missing key fails only once the whole object has been
    // read. For example, {"provider":"x"} is consumed fully and then fails on result, the first
    // field checked.
    return UploadKYCRequest(
        result = result ?: throw Util.missingProperty("result", "result", reader),
        provider = provider ?: throw Util.missingProperty("provider", "provider", reader),
        options = optionRequest ?: throw Util.missingProperty("options_", "options", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: UploadKYCRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("result")
    vNPTEKYCResultRequestAdapter.toJson(writer, value.result)
    writer.name("provider")
    stringAdapter.toJson(writer, value.provider)
    writer.name("options")
    uploadKYCOptionRequestAdapter.toJson(writer, value.options)
    writer.endObject()
  }
}
