/*
 * Converts a PendingTransferTxsResponse to and from a JSON object with the keys "data" and
 * "success". The nested PendingTransferTxsEntity is delegated to its own adapter, and success to
 * Moshi's primitive boolean adapter. While reading, unknown keys are skipped. A missing or null
 * data and a null success raise errors. An absent success keeps the value the constructed object
 * already holds. Writing always emits data, then success.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class PendingTransferTxsResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PendingTransferTxsResponse>() {
  /**
   * Index 0 maps to "data" and 1 to "success" in the when branches below, so this order must stay
   * in step with them.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "success")

  private val pendingTransferTxsEntityAdapter: JsonAdapter<PendingTransferTxsEntity> =
      moshi.adapter(PendingTransferTxsEntity::class.java, emptySet(), "data")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!,
      emptySet(), "success")

  /**
   * 48 = 21 for "GeneratedJsonAdapter(" + 26 for "PendingTransferTxsResponse" + 1 for ')'.
   */
  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("PendingTransferTxsResponse").append(')') }

  public override fun fromJson(reader: JsonReader): PendingTransferTxsResponse {
    var data: PendingTransferTxsEntity? = null
    var success: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null for data throws here rather than producing a response without
        // data.
        0 -> data = pendingTransferTxsEntityAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("data", "data", reader)
        1 -> success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
            "success", reader)
      }
    }
    reader.endObject()
    // data is required by the constructor; an absent "data" key throws a missing-property error
    // that names the key.
    return PendingTransferTxsResponse(
      data = data ?: throw Util.missingProperty("data", "data", reader),
    ).apply {
      // With input {"data":{"txs":[]}} success stays null locally, so the object's existing value
      // is left as it was.
      this.success = success ?: this.success
    }
  }

  public override fun toJson(writer: JsonWriter, value: PendingTransferTxsResponse?) {
    // Null values are rejected here; nullSafe() is the way to write JSON null.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    pendingTransferTxsEntityAdapter.toJson(writer, value.data)
    writer.name("success")
    booleanAdapter.toJson(writer, value.success)
    writer.endObject()
  }
}
