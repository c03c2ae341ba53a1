/*
 * Maps GetWalletResponse to and from JSON, reading data through the WalletEntity adapter and
 * success through the Boolean adapter. Unlike the referral list response, data is required here,
 * so both a null value and a missing key throw.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetWalletResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetWalletResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data", "success")

  private val walletEntityAdapter: JsonAdapter<WalletEntity> =
      moshi.adapter(WalletEntity::class.java, emptySet(), "data")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "success")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("GetWalletResponse").append(')') }

  override fun fromJson(reader: JsonReader): GetWalletResponse {
    var data: WalletEntity? = null
    var success: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for data throws immediately through unexpectedNull, before any later keys
        // are read.
        0 -> data = walletEntityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data", "data",
            reader)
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
    // Example: {"success":true} ends the loop with data still null, so missingProperty throws and
    // success is never applied.
    return GetWalletResponse(
        data = data ?: throw Util.missingProperty("data", "data", reader)).apply {
          // success is assigned after construction because the constructor takes only data. When
          // the key is absent, the object keeps its existing value.
          this.success = success ?: this.success
        }
  }

  override fun toJson(writer: JsonWriter, value: GetWalletResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    walletEntityAdapter.toJson(writer, value.data)
    writer.name("success")
    booleanAdapter.toJson(writer, value.success)
    writer.endObject()
  }
}
