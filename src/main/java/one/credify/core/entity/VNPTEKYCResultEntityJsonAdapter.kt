/*
 * Reads and writes VNPTEKYCResultEntity, an object that holds three nested VNPTEKYCInfoEntity
 * values under info_result, compare_result and liveness_result. One adapter, resolved from Moshi
 * for VNPTEKYCInfoEntity, handles all three nested objects in both directions. Every field is
 * required. fromJson throws on an explicit null while reading and on a missing key after the
 * object closes, so a result is built only when all three values are present.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for [VNPTEKYCResultEntity].
 */
public class VNPTEKYCResultEntityJsonAdapter(moshi: Moshi) : JsonAdapter<VNPTEKYCResultEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("info_result", "compare_result",
      "liveness_result")

  private val vNPTEKYCInfoEntityAdapter: JsonAdapter<VNPTEKYCInfoEntity> =
      moshi.adapter(VNPTEKYCInfoEntity::class.java, emptySet(), "infoResult")

  public override fun toString(): String {
    val builder = StringBuilder(42)
    builder.append("GeneratedJsonAdapter(").append("VNPTEKYCResultEntity").append(')')
    return builder.toString()
  }

  public override fun fromJson(reader: JsonReader): VNPTEKYCResultEntity {
    var infoResult: VNPTEKYCInfoEntity? = null
    var compareResult: VNPTEKYCInfoEntity? = null
    var livenessResult: VNPTEKYCInfoEntity? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for this key fails at once through Util.unexpectedNull, which names both the
        // property and the JSON key.
        0 -> infoResult = vNPTEKYCInfoEntityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("infoResult",
            "info_result", reader)
        1 -> compareResult = vNPTEKYCInfoEntityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("compareResult",
            "compare_result", reader)
        2 -> livenessResult = vNPTEKYCInfoEntityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("livenessResult",
            "liveness_result", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped together with their values, so extra fields do not fail the
          // read.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null, and missingProperty throws. For example,
    // input with only info_result and compare_result fails on livenessResult.
    return VNPTEKYCResultEntity(
        infoResult = infoResult ?: throw Util.missingProperty("infoResult", "info_result",
            reader),
        compareResult = compareResult ?: throw Util.missingProperty("compareResult",
            "compare_result", reader),
        livenessResult = livenessResult ?: throw Util.missingProperty("livenessResult",
            "liveness_result", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: VNPTEKYCResultEntity?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("info_result")
    vNPTEKYCInfoEntityAdapter.toJson(writer, value.infoResult)
    writer.name("compare_result")
    vNPTEKYCInfoEntityAdapter.toJson(writer, value.compareResult)
    writer.name("liveness_result")
    vNPTEKYCInfoEntityAdapter.toJson(writer, value.livenessResult)
    writer.endObject()
  }
}
