/*
 * Converts between JSON and BroadcastPaymentTxResponseData by streaming one object. It reads only
 * the hash key, skips any other key with its value, and writes just that key back.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BroadcastPaymentTxResponseDataJsonAdapter(moshi: Moshi) : JsonAdapter<BroadcastPaymentTxResponseData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("hash")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "hash")

  override fun fromJson(reader: JsonReader): BroadcastPaymentTxResponseData {
    var hash: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for hash throws at once, instead of being treated as an absent key.
        0 -> hash = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hash", "hash", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Throws when the object had no hash key at all; for example, {} fails here.
    return BroadcastPaymentTxResponseData(
        hash = hash ?: throw Util.missingProperty("hash", "hash", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: BroadcastPaymentTxResponseData?) {
    // Null values are not written; the caller must wrap this adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("hash")
    stringAdapter.toJson(writer, value.hash)
    writer.endObject()
  }

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("BroadcastPaymentTxResponseData").append(')')
      }
}
