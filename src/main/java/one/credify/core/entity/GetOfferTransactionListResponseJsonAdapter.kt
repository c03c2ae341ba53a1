/*
 * Converts GetOfferTransactionListResponse to and from a JSON object with the keys "data" and
 * "success". Each value is handled by an adapter taken from the Moshi instance at construction.
 * fromJson reads the keys in any order into locals and skips unknown keys. It then builds the
 * object and copies success onto it afterwards. toJson always emits both keys, in a fixed order.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ```
 * // GENERATED CODE - DO NOT MODIFY BY HAND
 * ```
 * @nodoc
 */
internal class GetOfferTransactionListResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetOfferTransactionListResponse>() {
  /**
   * The key order here fixes the indices that selectName returns in fromJson: 0 for "data" and 1
   * for "success".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "success")

  private val nullableGetOfferTransactionListResponseDataAdapter:
      JsonAdapter<GetOfferTransactionListResponseData?> =
      moshi.adapter(GetOfferTransactionListResponseData::class.java, emptySet(), "data")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "success")

  public override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("GetOfferTransactionListResponse").append(')')
    }

  public override fun fromJson(reader: JsonReader): GetOfferTransactionListResponse {
    var data: GetOfferTransactionListResponseData? = null
    var success: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> data = nullableGetOfferTransactionListResponseDataAdapter.fromJson(reader)
        // A JSON null for "success" is rejected at once, while "data" may be null.
        1 -> success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
            "success", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well as the name keeps the reader positioned on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GetOfferTransactionListResponse(
        data = data,
    ).apply {
      // success is assigned after construction rather than passed in. If the key never appeared,
      // the object keeps the value it already held.
      this.success = success ?: this.success
    }
  }

  public override fun toJson(writer: JsonWriter, value: GetOfferTransactionListResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    // data is written even when null. Whether "data": null then appears in the output depends on
    // the writer's serializeNulls setting.
    nullableGetOfferTransactionListResponseDataAdapter.toJson(writer, value.data)
    writer.name("success")
    booleanAdapter.toJson(writer, value.success)
    writer.endObject()
  }
}
