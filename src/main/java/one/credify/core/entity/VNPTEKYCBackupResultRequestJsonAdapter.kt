/*
 * Maps VNPTEKYCBackupResultRequest to a JSON object with the keys info_result, compare_result and
 * liveness_result, each holding a VNPTEKYCInfoRequest. Because the three fields share a type, one
 * nested adapter from Moshi serves all of them. fromJson gathers the values in any key order into
 * nullable locals and checks them only after the closing brace. toJson emits the keys in the fixed
 * order above.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class VNPTEKYCBackupResultRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<VNPTEKYCBackupResultRequest>() {
  /**
   * The position of each name in this list is the index selectName yields for the when branches
   * below, so reordering the list needs matching edits there.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("info_result", "compare_result",
      "liveness_result")

  private val vNPTEKYCInfoRequestAdapter: JsonAdapter<VNPTEKYCInfoRequest> =
      moshi.adapter(VNPTEKYCInfoRequest::class.java, emptySet(), "infoResult")

  public override fun toString(): String = "GeneratedJsonAdapter(VNPTEKYCBackupResultRequest)"

  public override fun fromJson(reader: JsonReader): VNPTEKYCBackupResultRequest {
    var infoResult: VNPTEKYCInfoRequest? = null
    var compareResult: VNPTEKYCInfoRequest? = null
    var livenessResult: VNPTEKYCInfoRequest? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // A key not in the list gives -1 and is skipped. For example, {"info_result":{},"foo":2}
      // reads info_result, drops foo, and then fails on compare_result.
      when (reader.selectName(options)) {
        0 -> infoResult = vNPTEKYCInfoRequestAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("infoResult", "info_result", reader)
        1 -> compareResult = vNPTEKYCInfoRequestAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("compareResult", "compare_result", reader)
        2 -> livenessResult = vNPTEKYCInfoRequestAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("livenessResult", "liveness_result", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All three values must be present and non-null. Only the first missing one, checked in field
    // order, is reported.
    return VNPTEKYCBackupResultRequest(
        infoResult = infoResult ?: throw Util.missingProperty("infoResult", "info_result", reader),
        compareResult = compareResult ?: throw Util.missingProperty("compareResult",
            "compare_result", reader),
        livenessResult = livenessResult ?: throw Util.missingProperty("livenessResult",
            "liveness_result", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: VNPTEKYCBackupResultRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("info_result")
    vNPTEKYCInfoRequestAdapter.toJson(writer, value.infoResult)
    writer.name("compare_result")
    vNPTEKYCInfoRequestAdapter.toJson(writer, value.compareResult)
    writer.name("liveness_result")
    vNPTEKYCInfoRequestAdapter.toJson(writer, value.livenessResult)
    writer.endObject()
  }
}
